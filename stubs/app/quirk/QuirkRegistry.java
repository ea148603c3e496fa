// Stand-in for the camera library's device-quirk lookup under the name AppHelpers uses; it reads
// the one quirk list (quirks.QuirkRegistry).
package app.quirk;

public class QuirkRegistry extends quirks.QuirkRegistry {
    public static QuirkRegistry quirks = new QuirkRegistry();

    public Object findQuirk(Class type) {
        return get(type);
    }
}
