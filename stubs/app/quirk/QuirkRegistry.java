// Stand-in for the camera library's device quirk list: the quirks that apply to this device.
package app.quirk;

import java.util.ArrayList;
import java.util.List;

public class QuirkRegistry {
    public static QuirkRegistry quirks = new QuirkRegistry();
    public final List<Object> list = new ArrayList<>();

    public Object findQuirk(Class type) {
        for (Object quirk : list) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
