package keyset.registry;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import keyset.core.ThrowHelpers;
import keyset.factory.PrimitiveFactory;
import keyset.proto.KeyFormat;

import java.lang.reflect.Array;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class KeyTypeManager {
    public Object factoryMap;
    public Object firstPrimitiveClass;
    public Object keyClass;

    /**
     * Checks that the given key is valid.
     */
    public abstract void validateKey(com.google.crypto.tink.shaded.protobuf.MessageLite key) throws GeneralSecurityException;

    @SuppressWarnings("unchecked")
    public KeyTypeManager(Class primitiveClass, PrimitiveFactory... factories) {

        keyClass = primitiveClass;
        Map<Class<?>, PrimitiveFactory> mutableFactoryMap = new HashMap<>();
        for (PrimitiveFactory factory : factories) {
            if (mutableFactoryMap.containsKey(factory.primitiveClass)) {
                ThrowHelpers.fail("KeyTypeManager constructed with duplicate factories for primitive "
                        + factory.primitiveClass);
            }
            mutableFactoryMap.put(factory.primitiveClass, factory);
        }
        // With no factories, firstPrimitiveClass is Void.class rather than null.
        if (factories.length > 0) {
            firstPrimitiveClass = factories[0].primitiveClass;
        } else {
            firstPrimitiveClass = Void.class;
        }
        // Only the read-only view is kept, so the map cannot change after construction.
        factoryMap = Collections.unmodifiableMap(mutableFactoryMap);
    }

    /**
     * This constructor leaves factoryMap, firstPrimitiveClass and keyClass null.
     */
    public KeyTypeManager() {}

    public abstract KeyProtoFactory getKeyType();

    /**
     * @return A key_type value to identify this class of keys.
     */
    public abstract String getTypeName();

    /**
     * @return The version of this key type.
     */
    public int getVersion() {
        return 1;
    }

    /**
     * Parses a key from its serialized form.
     */
    public abstract com.google.crypto.tink.shaded.protobuf.MessageLite parseKey(ByteString data)
            throws InvalidProtocolBufferException;

    public abstract KeyFormat getKeyFormat();

    /**
     * @return the number of entries.
     */
    public abstract int size();

    /**
     * @return true if {@code other} is a set of the same size containing all elements of {@code set}.
     */
    public static boolean equalsSet(Set set, Object other) {
        if (set == other) {
            return true;
        }
        if (other instanceof Set) {
            Set otherSet = (Set) other;
            try {
                // Equal size plus containsAll means the same elements, so no reverse containsAll
                // check is needed.
                if (set.size() == otherSet.size() && set.containsAll(otherSet)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException e) {
            }
        }
        return false;
    }

    public abstract int indexOf(Object o);

    public abstract int findIndex(Object key);

    public abstract void put(Object anyType, Object replace);

    public abstract void removeAt(int index);

    public abstract Object setAt(int index, Object o);

    public <T> Object[] toArray(T[] array, int offset) {
        final int size = size();

        // If the array is too small, return a new array
        if (array.length < size) {
            @SuppressWarnings("unchecked")
            T[] newInstance = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
            array = newInstance;
        }
        for (int i = 0; i < size; i++) {
            // offset is handed unchanged to entryAt for every index.
            array[i] = (T) entryAt(i, offset);
        }
        // Some collections promise to set the array[size] to null if array.length > size, see
        // ArrayList.toArray etc.
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    public abstract Object entryAt(int mask, int offset);

    public abstract Map asMap();

    public abstract void reset();

}
