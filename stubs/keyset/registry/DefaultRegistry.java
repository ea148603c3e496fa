// Stand-in for Tink's default registry instance.
package keyset.registry;

public final class DefaultRegistry {
}
