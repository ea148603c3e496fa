package keyset.registry;

import java.util.HashMap;

import app.request.RegistryBuilder;

public final class RegistrySnapshot {
    public final HashMap keyConstructors;
    public final HashMap<PrimitiveKeyType, PrimitiveConstructor> constructors;

    public RegistrySnapshot(RegistryBuilder other) {
        // Copies both maps so later changes to the source builder leave this snapshot unchanged.
        constructors = new HashMap<PrimitiveKeyType, PrimitiveConstructor>((HashMap) other.constructors);
        keyConstructors = new HashMap<>((HashMap) other.keyConstructors);
    }
}
