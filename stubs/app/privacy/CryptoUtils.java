// Stand-in for the bundled map-search SDK's byte and crypto helpers (renamed).
package app.privacy;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.zip.GZIPOutputStream;

public final class CryptoUtils {
    /** The service's 1024-bit RSA key pair; a setting, made once when none is set. */
    public static KeyPair keyPair;

    private CryptoUtils() {
    }

    /** The SDK's hidden strings stay hidden: the text comes back as it is. */
    public static String decode(String text) {
        return text;
    }

    public static String toText(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** Writes the length byte, then the bytes: all of them below 255, exactly 255 when the marker is -1. */
    public static void writeField(ByteArrayOutputStream out, byte length, byte[] data) {
        out.write(length);
        int n = length == -1 ? 255 : length & 255;
        if (n > 0) out.write(data, 0, n);
    }

    public static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    public static synchronized PublicKey getPublicKey() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        }
        return keyPair.getPublic();
    }
}
