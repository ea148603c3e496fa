// Stand-in for androidx security's master key: its keystore alias and spec.
package securekeys;

import android.security.keystore.KeyGenParameterSpec;

public final class KeystoreKey {
    public final String alias;
    public final KeyGenParameterSpec spec;

    public KeystoreKey(String alias, KeyGenParameterSpec spec) {
        this.alias = alias;
        this.spec = spec;
    }
}
