// Stand-in for Tink's engine wrapper (renamed): makes a JCE object for an algorithm from a provider.
package crypto;

import java.security.Provider;

public interface ProviderEngine<T> {
    T create(String algorithm, Provider provider) throws java.security.GeneralSecurityException;
}
