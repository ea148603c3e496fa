// Stand-in for the ads SDK's native ad view: it hands media content and scale type to its delegate.
package com.google.android.gms.ads.nativead;

public class NativeAdView {
    public com.google.android.gms.internal.ads.go b_3 = new com.google.android.gms.internal.ads.go();
}
