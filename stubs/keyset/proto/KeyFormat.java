// Stand-in for Tink's key material type.
package keyset.proto;

public final class KeyFormat {
}
