// Stand-in for Tink's key-type descriptor returned by a key manager.
package keyset.registry;

public class KeyProtoFactory {
}
