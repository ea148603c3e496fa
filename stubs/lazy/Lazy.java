// Stand-in for the renamed Kotlin synchronized lazy value.
package lazy;

import v9.a_2;

public final class Lazy {
    private a_2 initializer;
    private Object value;

    public Lazy(a_2 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}
