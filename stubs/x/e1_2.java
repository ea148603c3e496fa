// Stand-in for CameraX's OptionsBundle (renamed): a copy of the options.
package x;

public final class e1_2 extends a1_2 {
    public static e1_2 m(a1_2 from) {
        e1_2 out = new e1_2();
        out.options.putAll(from.options);
        return out;
    }
}
