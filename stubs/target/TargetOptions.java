// Stand-in for the camera library's target options (renamed).
package target;

public final class TargetOptions {
    public static final String TARGET_CLASS = "camerax.core.target.class";
    public static final String TARGET_NAME = "camerax.core.target.name";
}
