// Compile-only stand-in for the camera library's device quirk list (issue 12 fills it).
package app.quirk;

public class QuirkRegistry {
    public static QuirkRegistry quirks = new QuirkRegistry();

    public Object findQuirk(Class type) {
        return null;
    }
}
