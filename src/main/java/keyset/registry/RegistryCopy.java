/*
 * Copies a RegistryConfig's four maps into new HashMaps, so later changes to the config's maps
 * leave this copy unchanged; entries themselves are shared.
 */
package keyset.registry;

import java.util.HashMap;

import app.config.RegistryConfig;

public final class RegistryCopy {
    public final HashMap keyManagers;
    public final HashMap keyFactories;
    public final HashMap primitives;
    public final HashMap parsers;

    public RegistryCopy(RegistryConfig other) {
        // Each source map must be a HashMap, or the cast throws ClassCastException.
        keyFactories = new HashMap<>((HashMap) other.keyFactories);
        keyManagers = new HashMap<>((HashMap) other.keyManagers);
        primitives = new HashMap<>((HashMap) other.primitives);
        parsers = new HashMap<>((HashMap) other.parsers);
    }
}
