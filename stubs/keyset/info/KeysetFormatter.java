// Stand-in for Tink's keyset-info builder singleton.
package keyset.info;

public final class KeysetFormatter {
    public static final KeysetFormatter INSTANCE = new KeysetFormatter();
}
