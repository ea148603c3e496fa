// Stand-in for the camera library's device-quirk lookup (renamed): the quirk of a type in the
// device's quirk list (Bootstrap.instance, loaded when Bootstrap loads), or null.
package quirks;

import app.bridge2.Dispatcher;
import app.init.Bootstrap;

public class QuirkRegistry implements QuirkSet {
    public static final QuirkRegistry registry = new QuirkRegistry();

    @Override
    public Object get(Class type) {
        Dispatcher list = Bootstrap.instance;
        return list == null ? null : list.findInstance(type);
    }
}
