// Stand-in for Tink's engine-factory strategy (renamed).
package crypto;

public interface ProviderStrategy {
    Object createWithProvider(String algorithm) throws java.security.GeneralSecurityException;
}
