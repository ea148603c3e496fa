// Stand-in for the camera library's mutable option bundle (renamed).
package camera;

public class MutableBundle extends ImmutableBundle {
    public static MutableBundle create() {
        return new MutableBundle();
    }

    public void insert(String option, Object value) {
        options.put(option, value);
    }
}
