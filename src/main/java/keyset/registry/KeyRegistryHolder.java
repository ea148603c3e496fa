package keyset.registry;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A holder for a global registry reference and a default registry.
 */
public final class KeyRegistryHolder {
    public static final KeyRegistryHolder INSTANCE = new KeyRegistryHolder();
    /**
     * Holds null until something is set; the default registry is static and shared by all.
     */
    public final AtomicReference reference = new AtomicReference<>();
    public static final DefaultRegistry defaultRegistry = new DefaultRegistry();
}
