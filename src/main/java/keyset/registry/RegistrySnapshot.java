package keyset.registry;

import java.util.HashMap;

import app.request.MessageRequest;

public final class RegistrySnapshot {
    public final HashMap keyConstructors;
    public final HashMap<PrimitiveKeyType, PrimitiveConstructor> constructors;

    public RegistrySnapshot(MessageRequest other) {
        // Copies both maps so later changes to the source request leave this snapshot unchanged.
        constructors = new HashMap<PrimitiveKeyType, PrimitiveConstructor>((HashMap) other.constructors);
        keyConstructors = new HashMap<>((HashMap) other.keyConstructors);
    }
}
