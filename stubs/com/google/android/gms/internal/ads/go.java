// Stand-in for the ads SDK's native ad view delegate (renamed): keeps what the view hands it.
package com.google.android.gms.internal.ads;

public class go {
    public Object mediaContent;
    public Object imageScaleType;

    public void L1(Object content) throws android.os.RemoteException {
        mediaContent = content;
    }

    public void m2(wrapper.ValueWrapper scaleType) throws android.os.RemoteException {
        imageScaleType = scaleType.value;
    }
}
