// Stand-in for Tink's key status; ordinal 0 is the unknown status of a keyset entry.
package keyset.core;

public enum KeyStatus {
    UNKNOWN_STATUS, ENABLED, DISABLED, DESTROYED
}
