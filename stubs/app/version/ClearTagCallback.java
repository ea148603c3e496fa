// Stand-in for the camera library's version value (major.minor.patch-description).
package app.version;

public final class ClearTagCallback {
    public final int major;
    public final String description;
    public final int minor;
    public final int patch;

    public ClearTagCallback(int major, String description, int minor, int patch) {
        this.major = major;
        this.description = description;
        this.minor = minor;
        this.patch = patch;
    }
}
