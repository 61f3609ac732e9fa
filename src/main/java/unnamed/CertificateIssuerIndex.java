/*
 * Indexes certificates by subject name so that an issuer can be found for a given certificate. The
 * constructor groups the given certificates into insertion-ordered sets keyed by subject
 * principal. findIssuer reads the set stored under the subject's issuer principal and returns the
 * first candidate whose public key verifies the subject's signature. Equality and hash code come
 * from the index map alone.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Implementation of CertificateIssuerLookup based on a Map.
 */
public final class CertificateIssuerIndex implements CertificateIssuerLookup {
    /**
     * Maps each subject principal to all certificates with that subject; the LinkedHashSet drops
     * duplicate certificates and keeps their order, so findIssuer tries candidates in the order
     * they were passed in.
     */
    private final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

    public CertificateIssuerIndex(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal subjectPrincipal = certificate.getSubjectX500Principal();

            Set<X509Certificate> list = certsBySubject.get(subjectPrincipal);
            if (list == null) {
                list = new LinkedHashSet<>(1);
                certsBySubject.put(subjectPrincipal, list);
            }

            list.add(certificate);
        }
    }

    @Override
    public X509Certificate findIssuer(X509Certificate subject) {
        X500Principal issuerPrincipal = subject.getIssuerX500Principal();
        Set<X509Certificate> certs = certsBySubject.get(issuerPrincipal);
        // An issuer name with no indexed subject returns null without any signature check.
        if (certs == null) {
            return null;
        }

        for (X509Certificate cert : certs) {
            PublicKey key = cert.getPublicKey();
            // verify throws when the candidate's key did not sign the subject; any exception moves
            // on to the next candidate, and null is returned when none verifies.
            try {
                subject.verify(key);
                return cert;
            } catch (Exception ignored) {
                // Ignored
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CertificateIssuerIndex)) {
            return false;
        }

        CertificateIssuerIndex that = (CertificateIssuerIndex) other;
        // Equal when both map the same subjects to equal certificate sets; Map and Set equality
        // ignore insertion order.
        return that.certsBySubject.equals(certsBySubject);
    }

    @Override
    public int hashCode() {
        return certsBySubject.hashCode();
    }
}
