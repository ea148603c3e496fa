// Stand-in for CameraX's OptionsBundle: a copy of the options.
package androidx.camera.core.impl;

public final class OptionsBundle extends MutableOptionsBundle {
    public static OptionsBundle from(MutableOptionsBundle from) {
        OptionsBundle out = new OptionsBundle();
        out.options.putAll(from.options);
        return out;
    }
}
