package keyset.registry;

import app.util.Assertions;

/**
 * Pairs a class with its construction configuration.
 */
public final class PrimitiveConstructor {
    public final Assertions config;
    public final Class type;

    /**
     * The class argument comes first and the config second.
     */
    public PrimitiveConstructor (Class kvGen, Assertions kType) {
        this.config = kType;
        this.type = kvGen;
    }
}
