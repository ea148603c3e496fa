// Stand-in for the consent SDK's debug settings: whether this is a test device, and its builder.
package com.google.android.gms.internal.ads;

public final class t00 {
    public final boolean testDevice;
    public final Object builder;

    public t00(boolean testDevice, Object builder) {
        this.testDevice = testDevice;
        this.builder = builder;
    }
}
