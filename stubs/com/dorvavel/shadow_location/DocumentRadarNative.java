// Stand-in for the native document-classifier runner: no native runtime here, so
// checkAvailable() is false and callers take their own fallback.
package com.dorvavel.shadow_location;

public final class DocumentRadarNative {
    public static final DocumentRadarNative INSTANCE = new DocumentRadarNative();

    public boolean checkAvailable() {
        return false;
    }

    public String getVersion() {
        return "";
    }

    public long create(byte[] model) {
        throw new UnsupportedOperationException("no native runtime");
    }

    public float[] classify(long handle, float[] input) {
        throw new UnsupportedOperationException("no native runtime");
    }
}
