// Stand-in for CameraX's OptionsBundle (renamed): a copy of the options.
package androidx.camera.core.impl;

public final class OptionsBundle extends MutableOptionsBundle {
    public static OptionsBundle m(MutableOptionsBundle from) {
        OptionsBundle out = new OptionsBundle();
        out.options.putAll(from.options);
        return out;
    }
}
