// Stand-in for the camera library's read-only config (renamed): option lookups.
package camera;

public interface Settings {
    Object retrieve(String option);
}
