// Stand-in for a renamed library callback interface.
package config;

public interface ConfigProvider {
    Object getCryptoInstance(String algorithm, java.security.Provider provider);
}
