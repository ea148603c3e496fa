// Stand-in for an ads SDK message (renamed) whose payload holds a list (b).
package com.google.android.gms.internal.ads;

public class sy1 {
    public java.util.List<?> b;

    public sy1 p() {
        return this;
    }
}
