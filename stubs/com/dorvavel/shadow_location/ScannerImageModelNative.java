// Stand-in for the native image-model runner: no native runtime here (see DocumentRadarNative).
package com.dorvavel.shadow_location;

public final class ScannerImageModelNative {
    public static final ScannerImageModelNative INSTANCE = new ScannerImageModelNative();

    public long create(byte[] model) {
        throw new UnsupportedOperationException("no native runtime");
    }

    public float[] run(long handle, float[] input) {
        throw new UnsupportedOperationException("no native runtime");
    }

    public void destroy(long handle) {
    }
}
