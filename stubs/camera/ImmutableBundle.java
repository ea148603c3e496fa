// Stand-in for the camera library's option bundle (renamed): options by name; an absent option
// throws IllegalArgumentException.
package camera;

import java.util.HashMap;
import java.util.Map;

public class ImmutableBundle implements Settings {
    protected final Map<String, Object> options = new HashMap<>();

    public static ImmutableBundle from(ImmutableBundle source) {
        ImmutableBundle copy = new ImmutableBundle();
        copy.options.putAll(source.options);
        return copy;
    }

    @Override
    public Object retrieve(String option) {
        if (!options.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return options.get(option);
    }
}
