/*
 * Tests ContentGuard's separate roles by setting its public fields context, holder and mode
 * directly before each call. The roles are signature checking against an expected key string,
 * test-device detection, validation and one-time creation of a keystore master key, and reading
 * and setting a view's content sensitivity. Robolectric has no device keystore, so one test
 * registers an in-memory provider named AndroidKeyStore, built from Store and Generator, and
 * removes it afterwards.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.view.View;

import com.google.android.gms.internal.consent_sdk.c0_2;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentGuardTest {
    /**
     * CERT is decoded into a Signature, and KEY is passed as the expected string; the assertions
     * below fix how the two relate.
     */
    static final String CERT = "MIIBLzCB16ADAgECAggoAQkwCuo2djAKBggqhkjOPQQDAjAMMQowCAYDVQQDEwF0MCAXDTI2MTIxNjEwMjcxMloYDzIxMjYxMTIyMTAyNzEyWjAMMQowCAYDVQQDEwF0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEchCdCQ15V8o1pLgLvgGOLqqM1iGtxAjACIVcWoqaOoq2/GWaoa7Ncf+tTnvY75hYlm6cWWGyD58rV0DxHgxHOqMhMB8wHQYDVR0OBBYEFEI6OgS4m1sjseQxRiWH2sHXKkMEMAoGCCqGSM49BAMCA0cAMEQCIDyjLFZjueGzSQoPbBN6eFcqexkiM9/085Mo5w7uhgkEAiA/oU4/4GJp0F/Q29tZxVzmrzvRRKLPtu9uDTL9zT4xVw==";
    static final String KEY = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEchCdCQ15V8o1pLgLvgGOLqqM1iGtxAjACIVcWoqaOoq2/GWaoa7Ncf+tTnvY75hYlm6cWWGyD58rV0DxHgxHOg==";

    /**
     * In this role context holds the expected string and holder the PackageInfo whose signatures
     * are examined; the argument to verifySignature is null.
     */
    static boolean signedBy(String expected, Signature... signatures) {
        ContentGuard guard = new ContentGuard();
        PackageInfo info = new PackageInfo();
        info.signatures = signatures;
        guard.context = expected;
        guard.holder = info;
        return guard.verifySignature(null);
    }

    @Test
    public void signerKeyMismatchIsDetected() {
        Signature cert = new Signature(Base64.decode(CERT, 0));
        // Per these assertions, verifySignature returns true only when a real certificate is given
        // with a different expected key ("other"). It returns false for the matching KEY, for
        // bytes that are not a certificate, and for no signatures at all.
        assertFalse(signedBy(KEY, cert));
        assertTrue(signedBy("other", cert));
        assertFalse(signedBy("other", new Signature(new byte[] {1, 2})));
        assertFalse(signedBy("other"));
    }

    @Test
    public void testDeviceIsOneWhoseHashedIdIsListed() {
        // Here holder is a list of listed ids: it starts without this device, and adding the value
        // c0_2.a returns for this app makes checkDeviceTrust report a test device.
        ContentGuard guard = new ContentGuard(RuntimeEnvironment.getApplication(), 4);
        assertFalse(guard.checkDeviceTrust().testDevice);
        ((ArrayList) guard.holder).add(c0_2.a(RuntimeEnvironment.getApplication()));
        assertTrue(guard.checkDeviceTrust().testDevice);
    }

    static void build(KeyGenParameterSpec.Builder spec) throws Exception {
        ContentGuard guard = new ContentGuard(RuntimeEnvironment.getApplication(), 0);
        // The built spec is put in context for buildKey to validate; a null builder leaves context
        // null.
        guard.context = spec == null ? null : spec.build();
        guard.buildKey();
    }

    static KeyGenParameterSpec.Builder spec(int purposes) {
        // This is the accepted baseline: 256 bits, GCM and no padding. Purposes 3 is encrypt plus
        // decrypt in Android's KeyProperties, and 1 is encrypt alone.
        return new KeyGenParameterSpec.Builder("k", purposes).setKeySize(256).setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding");
    }

    @Test
    public void masterKeySpecIsChecked() {
        // Each case changes one property from the baseline and must be rejected: a missing spec, a
        // 128-bit size, CBC, encrypt-only, PKCS7 padding, and user authentication with a validity
        // of -1.
        assertThrows(IllegalArgumentException.class, () -> build(null));
        assertThrows(IllegalArgumentException.class, () -> build(spec(3).setKeySize(128)));
        assertThrows(IllegalArgumentException.class, () -> build(spec(3).setBlockModes("CBC")));
        assertThrows(IllegalArgumentException.class, () -> build(spec(1)));
        assertThrows(IllegalArgumentException.class, () -> build(spec(3).setEncryptionPaddings("PKCS7Padding")));
        assertThrows(IllegalArgumentException.class,
                () -> build(spec(3).setUserAuthenticationRequired(true).setUserAuthenticationValidityDurationSeconds(-1)));
    }

    /** The device keystore, which Robolectric lacks: keys in memory by alias. */
    public static final class Store extends KeyStoreSpi {
        /**
         * The map is static so that keys made by Generator are seen through Store. It is shared by
         * every test in the process.
         */
        static final Map<String, Key> KEYS = new HashMap<>();
        public Key engineGetKey(String a, char[] p) { return KEYS.get(a); }
        public Certificate[] engineGetCertificateChain(String a) { return null; }
        public Certificate engineGetCertificate(String a) { return null; }
        public Date engineGetCreationDate(String a) { return null; }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { KEYS.put(a, k); }
        /**
         * Raw byte key entries, certificates, and store and load are ignored, since only secret
         * keys kept by alias are needed here.
         */
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) {}
        public void engineSetCertificateEntry(String a, Certificate c) {}
        public void engineDeleteEntry(String a) { KEYS.remove(a); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
        public int engineSize() { return KEYS.size(); }
        public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
        public boolean engineIsCertificateEntry(String a) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineStore(OutputStream s, char[] p) {}
        public void engineLoad(InputStream s, char[] p) {}
    }

    public static final class Generator extends KeyGeneratorSpi {
        String alias;
        protected void engineInit(SecureRandom r) {}
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) {
            // The alias comes from the KeyGenParameterSpec, so this init must run before
            // engineGenerateKey, or the key is stored under a null alias.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }
        protected void engineInit(int size, SecureRandom r) {}
        protected SecretKey engineGenerateKey() {
            SecretKey key = new SecretKeySpec(new byte[32], "AES");
            // Storing the new key under its alias is how the fake keystore comes to contain it,
            // just as a real keystore would after generation.
            Store.KEYS.put(alias, key);
            return key;
        }
    }

    @Test
    public void masterKeyIsCreatedOnceInTheKeystore() throws Exception {
        Provider provider = new Provider("AndroidKeyStore", "1", "test") {};
        // Maps the KeyStore and KeyGenerator.AES services to the nested classes by class name, so
        // the security framework creates them.
        provider.put("KeyStore.AndroidKeyStore", Store.class.getName());
        provider.put("KeyGenerator.AES", Generator.class.getName());
        Security.addProvider(provider);
        try {
            ContentGuard guard = new ContentGuard(RuntimeEnvironment.getApplication(), 0);
            guard.mode = 1;
            // The first buildKey creates the key under this fixed alias in the fake keystore.
            assertEquals("_androidx_security_master_key_", guard.buildKey().alias);
            Key key = Store.KEYS.get("_androidx_security_master_key_");
            assertEquals(256, guard.buildKey().spec.getKeySize());
            // A second buildKey still reports a 256-bit spec but leaves the stored key object
            // unchanged, so an existing master key is reused, not regenerated.
            assertSame(key, Store.KEYS.get("_androidx_security_master_key_"));
        } finally {
            // Removed in finally so that later tests never see the fake AndroidKeyStore provider.
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void viewContentSensitivityIsReadAndSet() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        view.setId(42);
        activity.setContentView(view);
        ContentGuard guard = new ContentGuard();
        guard.holder = activity;
        // In this role holder is the activity and mode is the id of the view to act on; id 7
        // matches no view, so reading it throws IllegalArgumentException.
        guard.mode = 42;
        guard.setContentSensitivity(View.CONTENT_SENSITIVITY_SENSITIVE);
        assertEquals(View.CONTENT_SENSITIVITY_SENSITIVE, guard.getContentSensitivity());
        guard.mode = 7;
        assertThrows(IllegalArgumentException.class, guard::getContentSensitivity);
    }
}
