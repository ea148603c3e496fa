// Stand-in for the payment SDK's signer-key reader: the Base64 X.509 public key of a certificate,
// or null when the bytes are no certificate.
package app.media;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;

import request.RequestContext;

public final class SignatureKeys {
    private SignatureKeys() {
    }

    public static String publicKeyOf(RequestContext context, byte[] cert) {
        try {
            return Base64.encodeToString(CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert)).getPublicKey().getEncoded(),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
