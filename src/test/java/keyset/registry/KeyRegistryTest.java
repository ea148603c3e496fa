/*
 * Unit-tests keyset pieces: KeysetValidator's check on the primary key, the prefix and id rules of
 * KeyGenerator2.create, copy-on-write registration in PrimitiveRegistry, a KeyGenerator2 built
 * from provider lambdas, and the factory map and array helpers of KeyTypeManager. Each test builds
 * its objects directly and reads package fields such as registryRef, constructors, factoryMap and
 * firstPrimitiveClass. Manager is a minimal KeyTypeManager whose only working part is a two-item
 * array used by the toArray checks.
 */
package keyset.registry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.android.gms.internal.ads.n00;
import com.google.android.gms.internal.consent_sdk.a6_2;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.f7_2;
import com.google.android.gms.internal.consent_sdk.g0_2;
import com.google.android.gms.internal.consent_sdk.g_2;
import com.google.android.gms.internal.consent_sdk.m_2;
import com.google.android.gms.internal.consent_sdk.u_2;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import app.config.RegistryConfig;
import app.util.Assertions;
import keyset.factory.PrimitiveFactory;
import keyset.primitive.KeyTypeMarker;
import keyset.proto.OutputPrefixType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyRegistryTest {
    /**
     * The type URL used for every key and call here. It has no spaces, unlike the name "a b" that
     * create rejects.
     */
    static final String TYPE = "type.googleapis.com/google.crypto.tink.AesGcmKey";

    @Test
    public void keysetPrimaryMustBeOneOfItsKeys() {
        // An ENABLED key with id 7 and a TINK prefix, stored as the only entry under map key k.
        keyset.core.KeyEntry key = new keyset.core.KeyEntry(keyset.core.KeyStatus.ENABLED, 7, TYPE, OutputPrefixType.TINK);
        app.privacy.BasicMessageChannel set = new app.privacy.BasicMessageChannel(null, null, null, 0);
        set.entries = new java.util.concurrent.ConcurrentHashMap(java.util.Collections.singletonMap("k", Arrays.asList(key)));
        set.primary = key;
        // Passes because the primary is one of the entries.
        KeysetValidator.validateKeyset(set);
        // A key with id 8 is not in the set, so validation throws an IllegalStateException
        // wrapping a GeneralSecurityException.
        set.primary = new keyset.core.KeyEntry(keyset.core.KeyStatus.ENABLED, 8, TYPE, OutputPrefixType.TINK);
        assertTrue(assertThrows(IllegalStateException.class, () -> KeysetValidator.validateKeyset(set)).getCause() instanceof GeneralSecurityException);
    }

    @Test
    public void createEnforcesTheRawIdRule() {
        ByteString value = ByteString.copyFromUtf8("k");
        KeyGenerator2 raw = KeyGenerator2.create(TYPE, value, null, OutputPrefixType.RAW, null);
        // With a RAW prefix and no id, viewId comes from IdentifierUtil.toIdentifier applied to
        // the type URL.
        assertEquals(IdentifierUtil.toIdentifier(TYPE), raw.viewId);
        // A TINK prefix keeps the given id, 7.
        assertEquals(7, KeyGenerator2.create(TYPE, value, null, OutputPrefixType.TINK, 7).idSupplier);
        // RAW with an explicit id, TINK without an id, and a type name containing a space are each
        // refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> KeyGenerator2.create(TYPE, value, null, OutputPrefixType.RAW, 5));
        assertThrows(IllegalArgumentException.class,
                () -> KeyGenerator2.create(TYPE, value, null, OutputPrefixType.TINK, null));
        assertThrows(IllegalArgumentException.class,
                () -> KeyGenerator2.create("a b", value, null, OutputPrefixType.RAW, null));
    }

    @Test
    public void registerCopiesOnWriteAndRefusesConflicts() throws Exception {
        PrimitiveRegistry registry = new PrimitiveRegistry();
        // Keeps the snapshot from before registration to show that register builds a new snapshot
        // rather than changing this one.
        RegistrySnapshot empty = registry.registryRef.get();
        PrimitiveConstructor ctor = new PrimitiveConstructor(String.class, new Assertions());
        registry.register(ctor);
        // Registering the same constructor object a second time is accepted.
        registry.register(ctor);
        assertTrue(empty.constructors.isEmpty());
        // The constructor is keyed by the pair of String and KeyTypeMarker.
        assertSame(ctor, registry.registryRef.get().constructors.get(
                new PrimitiveKeyType(String.class, KeyTypeMarker.class)));
        // A different constructor for the same pair conflicts and throws, and the message names
        // both classes.
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class,
                () -> registry.register(new PrimitiveConstructor(String.class, new Assertions())));
        assertTrue(e.getMessage().endsWith("String with primitive type: KeyTypeMarker"));
    }

    @Test
    public void consentFactoryBuildsFromItsProviders() {
        Application app = new Application();
        RegistryConfig config = new RegistryConfig();
        u_2 view = new u_2();
        m_2 exchange = new m_2();
        // Each argument is a lambda cast to a provider type that returns one of the objects built
        // above.
        KeyGenerator2 factory = new KeyGenerator2((f7_2) () -> app, (d7_2) () -> view,
                (f7_2) () -> config, (g_2) () -> config, (a6_2) () -> exchange, (f7_2) () -> config);
        n00 info = factory.c();
        // parts holds the supplied objects in argument order, with g0_2.a and g0_2.b placed after
        // the second.
        assertArrayEquals(new Object[] {app, view, g0_2.a, g0_2.b, config, config, exchange, config},
                info.parts);
    }

    /**
     * Key methods return null or do nothing. Only size and entryAt use the two items, which is
     * enough for toArray.
     */
    static final class Manager extends KeyTypeManager {
        final String[] items = {"a", "b"};

        Manager(PrimitiveFactory... factories) {
            super(Object.class, factories);
        }

        public void validateKey(com.google.crypto.tink.shaded.protobuf.MessageLite key) {}
        public KeyProtoFactory getKeyType() { return null; }
        public String getTypeName() { return TYPE; }
        public com.google.crypto.tink.shaded.protobuf.MessageLite parseKey(ByteString data) { return null; }
        public keyset.proto.KeyFormat getKeyFormat() { return null; }
        public int size() { return items.length; }
        public int indexOf(Object o) { return -1; }
        public int findIndex(Object key) { return -1; }
        public void put(Object key, Object value) {}
        public void removeAt(int index) {}
        public Object setAt(int index, Object o) { return null; }
        /**
         * Appends the offset to the item, so offset 1 gives a1 and b1.
         */
        public Object entryAt(int index, int offset) { return items[index] + offset; }
        public Map asMap() { return null; }
        public void reset() {}
    }

    @Test
    public void keyTypeManagerRefusesDuplicateFactoriesAndCopiesEntries() {
        Manager m = new Manager(new PrimitiveFactory(String.class), new PrimitiveFactory(Integer.class));
        // The first factory's class becomes firstPrimitiveClass, and each factory gets its own map
        // entry.
        assertEquals(String.class, m.firstPrimitiveClass);
        assertEquals(2, ((Map) m.factoryMap).size());
        // With no factories, firstPrimitiveClass is Void.
        assertEquals(Void.class, new Manager().firstPrimitiveClass);
        // Two factories for String are refused with a message naming the class.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new Manager(new PrimitiveFactory(String.class), new PrimitiveFactory(String.class)));
        assertTrue(e.getMessage().endsWith("primitive class java.lang.String"));

        // A three-slot array receives a1 and b1 and leaves the third slot null. A zero-length
        // array is replaced by one of length 2.
        assertArrayEquals(new Object[] {"a1", "b1", null}, m.toArray(new String[3], 1));
        assertEquals(2, m.toArray(new String[0], 0).length);
        HashSet<String> set = new HashSet<>(Arrays.asList("a", "b"));
        // equalsSet ignores order, requires equal size, and returns false for a List even when it
        // holds the same items.
        assertTrue(KeyTypeManager.equalsSet(set, new HashSet<>(Arrays.asList("b", "a"))));
        assertFalse(KeyTypeManager.equalsSet(set, new HashSet<>(Arrays.asList("a"))));
        assertFalse(KeyTypeManager.equalsSet(set, Arrays.asList("a", "b")));
    }
}
