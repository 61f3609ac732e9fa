package unnamed;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that issued a given one, or null.
 */
public interface CertificateIssuerLookup {
    X509Certificate findIssuer(X509Certificate subject);
}
