/*
 * Pairs a v_2 value, stored as Object, with an int index.
 */
package keyset.registry;

public final class ObjectIntPair {
    public final Object value;
    public final int index;

    public ObjectIntPair(com.google.crypto.tink.shaded.protobuf.v_2 key, int index) {
        this.value = key;
        this.index = index;
    }
}
