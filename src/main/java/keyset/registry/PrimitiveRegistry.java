package keyset.registry;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.request.RegistryBuilder;
import keyset.core.ThrowHelpers;
import keyset.primitive.KeyTypeMarker;

/**
 * A registry of primitive constructors.
 */
public final class PrimitiveRegistry {
    public static final PrimitiveRegistry INSTANCE = new PrimitiveRegistry();

    public final AtomicReference<RegistrySnapshot> registryRef;

    public PrimitiveRegistry() {
        // Starts with a snapshot so readers of registryRef never see null.
        this.registryRef = new AtomicReference<>(new RegistrySnapshot(new RegistryBuilder(2)));
    }

    /**
     * Registers a new primitive constructor.
     *
     * <p>If a constructor is already registered for the same class, the given one must be equal
     * to it; otherwise an error is reported.
     */
    public final synchronized void register(PrimitiveConstructor kvGen)
            throws GeneralSecurityException {
        RegistryBuilder updatedRegistry = new RegistryBuilder(registryRef.get());
        HashMap objectMap = (HashMap) updatedRegistry.constructors;
        // The key class is always KeyTypeMarker, so entries differ only by the constructor's
        // class.
        PrimitiveKeyType token = new PrimitiveKeyType(kvGen.type, KeyTypeMarker.class);
        if (objectMap.containsKey(token)) {
            PrimitiveConstructor mismatch = (PrimitiveConstructor) objectMap.get(token);
            // Equality is checked both ways so an asymmetric equals cannot hide a mismatch. An
            // equal re-registration keeps the stored entry.
            if (!mismatch.equals(kvGen) || !kvGen.equals(mismatch)) {
                ThrowHelpers.conflict(
                        token,
                        "Attempt to register non-equal PrimitiveConstructor object for already existing"
                                + " object of type: ");
            }
        } else {
            objectMap.put(token, kvGen);
        }
        // The snapshot copies the maps, so readers never see a half-updated registry.
        registryRef.set(new RegistrySnapshot(updatedRegistry));
    }
}
