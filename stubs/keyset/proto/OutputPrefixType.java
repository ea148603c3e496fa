// Stand-in for Tink's output prefix type.
package keyset.proto;

public enum OutputPrefixType {
    TINK, RAW
}
