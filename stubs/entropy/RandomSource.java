// Stand-in for the ads SDK's renamed random source: one shared SecureRandom.
package entropy;

import java.security.SecureRandom;

public final class RandomSource {
    public static final SecureRandom secureRandom = new SecureRandom();

    private RandomSource() {
    }

    public static SecureRandom get() {
        return secureRandom;
    }
}
