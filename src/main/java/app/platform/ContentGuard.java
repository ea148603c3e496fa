/*
 * Holds three untyped fields whose meaning changes with the method used: verifySignature reads an
 * expected key string from context and a PackageInfo from holder, checkDeviceTrust reads a Context
 * and a list of device ids, buildKey reads a KeyGenParameterSpec or a key alias, and the
 * content-sensitivity methods read a view id from mode and an Activity from holder. An instance
 * must therefore be filled for the method it is used with, since a field of another type makes the
 * cast throw ClassCastException. buildKey creates an AES key in the Android keystore when the
 * alias is absent and reuses it otherwise.
 */
package app.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.view.View;

import app.media.SignatureKeys;

import com.google.android.gms.internal.ads.t00;
import com.google.android.gms.internal.consent_sdk.c0_2;

import securekeys.KeystoreKey;

import keylock.KeyLock;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import app.text.EventLog;

import request.RequestContext;

public final class ContentGuard {
    public Object context;
    public int mode;
    public Object holder;

    public ContentGuard() {
    }

    // Variant 4 collects test-device ids; every other variant sets up the master key alias.
    public ContentGuard(Context context, int mode) {
        switch (mode) {
            case 4:
                this.holder = new ArrayList<>();
                this.mode = 0;
                this.context = context.getApplicationContext();
                return;
            default:
                // Other modes fetch the application context without keeping it and leave mode at 0
                // and context at null, so buildKey on such an instance hits its null check unless
                // context is set first.
                context.getApplicationContext();
                this.holder = "_androidx_security_master_key_";
                return;
        }
    }

    /**
     * Returns true on the first signing certificate whose derived public key is non-null and
     * differs from the expected string, after logging both; no signatures, or only matching or
     * null keys, give false.
     */
    public boolean verifySignature(RequestContext challenge) {
        String expected = (String) this.context;
        Signature[] signatureArr = ((PackageInfo) this.holder).signatures;
        if (signatureArr != null && signatureArr.length != 0) {
            for (Signature signature : signatureArr) {
                String publicKey = SignatureKeys.publicKeyOf(challenge, signature.toByteArray());
                if (publicKey != null && !TextUtils.equals(publicKey, expected)) {
                    EventLog.record(challenge, "biz", "PublicKeyUnmatch", "Got " + publicKey + ", expected " + expected);
                    return true;
                }
            }
        }
        return false;
    }

    public t00 checkDeviceTrust() {
        boolean trusted;
        // When c0_2.d() returns true the device counts as trusted without reading the list;
        // otherwise the id from c0_2.a for the stored context must be in holder.
        if (c0_2.d()) {
            trusted = true;
        } else {
            trusted = ((ArrayList) this.holder).contains(c0_2.a((Context) this.context));
        }
        return new t00(trusted, this);
    }

    /**
     * Mode 0 uses a caller-supplied spec, and mode 1 builds the default spec from the alias in
     * holder. The spec must be 256-bit GCM, encrypt|decrypt and NoPadding. A mismatch throws.
     */
    public KeystoreKey buildKey() throws IOException, GeneralSecurityException {
        if (this.mode == 0) {
            KeyGenParameterSpec keyGenParameterSpec = (KeyGenParameterSpec) this.context;
            if (keyGenParameterSpec == null) {
                throw new IllegalArgumentException("build() called before setKeyGenParameterSpec or setKeyScheme.");
            }
        } else if (this.mode == 1) {
            this.context = new KeyGenParameterSpec.Builder((String) this.holder, 3)
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .build();
        }
        // Any other mode uses context as already set, and a null there leads to the
        // IllegalStateException at the end.
        KeyGenParameterSpec keyGenParameterSpec2 = (KeyGenParameterSpec) this.context;
        if (keyGenParameterSpec2 != null) {
            Object lock = KeyLock.lock;
            if (keyGenParameterSpec2.getKeySize() != 256) {
                throw new IllegalArgumentException("invalid key size, want 256 bits got " + keyGenParameterSpec2.getKeySize() + " bits");
            } else if (Arrays.equals(keyGenParameterSpec2.getBlockModes(), new String[]{"GCM"})) {
                // 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT (1 | 2).
                if (keyGenParameterSpec2.getPurposes() == 3) {
                    if (Arrays.equals(keyGenParameterSpec2.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                        // User authentication is allowed only with a validity of at least one
                        // second; zero or less would require authentication on every operation,
                        // which is rejected.
                        if (keyGenParameterSpec2.isUserAuthenticationRequired() && keyGenParameterSpec2.getUserAuthenticationValidityDurationSeconds() < 1) {
                            throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
                        }
                        // The lock makes the alias check and key generation one step, so two
                        // threads cannot both find the alias missing and generate twice.
                        synchronized (KeyLock.lock) {
                            String keystoreAlias = keyGenParameterSpec2.getKeystoreAlias();
                            KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                            instance.load(null);
                            // An existing key under the alias is reused as is, even if it was made
                            // with parameters other than this spec.
                            if (!instance.containsAlias(keystoreAlias)) {
                                try {
                                    KeyGenerator instance2 = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                                    instance2.init(keyGenParameterSpec2);
                                    instance2.generateKey();
                                } catch (ProviderException e) {
                                    throw new GeneralSecurityException(e.getMessage(), e);
                                }
                            }
                        }
                        return new KeystoreKey(keyGenParameterSpec2.getKeystoreAlias(), (KeyGenParameterSpec) this.context);
                    }
                    throw new IllegalArgumentException("invalid padding mode, want NoPadding got " + Arrays.toString(keyGenParameterSpec2.getEncryptionPaddings()));
                }
                throw new IllegalArgumentException("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + keyGenParameterSpec2.getPurposes());
            } else {
                throw new IllegalArgumentException("invalid block mode, want GCM got " + Arrays.toString(keyGenParameterSpec2.getBlockModes()));
            }
        } else {
            throw new IllegalStateException("KeyGenParameterSpec was null after build() check");
        }
    }

    public int getContentSensitivity() {
        int i = this.mode;
        // Content sensitivity exists from API 35 on; older devices report NOT_SENSITIVE, and a
        // missing view throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View findViewById = ((Activity) this.holder).findViewById(i);
            if (findViewById != null) {
                return findViewById.getContentSensitivity();
            }
            throw new IllegalArgumentException("FlutterView with ID " + i + "not found");
        }
        return View.CONTENT_SENSITIVITY_NOT_SENSITIVE;
    }

    public void setContentSensitivity(int contentSensitiveId) {
        int i = this.mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View findViewById = ((Activity) this.holder).findViewById(i);
            if (findViewById != null) {
                // Writes and redraws only when the value changes, so repeating the same value
                // causes no redraw.
                if (findViewById.getContentSensitivity() != contentSensitiveId) {
                    findViewById.setContentSensitivity(contentSensitiveId);
                    findViewById.invalidate();
                    return;
                }
                return;
            }
            throw new IllegalArgumentException("FlutterView with ID " + i + "not found");
        }
        // Unlike the getter, the setter throws on devices below API 35, so callers must check
        // support first.
        throw new IllegalStateException("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.");
    }
}
