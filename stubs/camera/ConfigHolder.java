// Stand-in for the camera library's config holder (renamed).
package camera;

public interface ConfigHolder {
    Settings getConfig();
}
