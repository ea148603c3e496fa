package keyset.registry;

// Keep track of Class.
public final class ClassHolder {
    /**
     * Final, so the held class is fixed at construction.
     */
    public final Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }
}
