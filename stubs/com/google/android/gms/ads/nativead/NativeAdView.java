// Compile-only stand-in for the ads SDK native ad view; the issue that owns that code fills its behaviour.
package com.google.android.gms.ads.nativead;

public class NativeAdView {
    public com.google.android.gms.internal.ads.go b_3;
}
