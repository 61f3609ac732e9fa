/*
 * Wraps the chain cleaner that OkHttp's current Platform builds for a trust manager, so callers
 * depend only on clean(). The returned subclass forwards each call unchanged and lets
 * SSLPeerUnverifiedException propagate.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

public abstract class CertificateChainCleaner {
	public static CertificateChainCleaner create(X509TrustManager trustManager) {
		// Built once per create call and captured by the returned instance.
		final okhttp3.internal.tls.CertificateChainCleaner cleaner = Platform.get().buildCertificateChainCleaner(trustManager);
		return new CertificateChainCleaner() {
			@Override
			public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
				return cleaner.clean(chain, hostname);
			}
		};
	}

	public abstract List<Certificate> clean(List<Certificate> chain,
											String hostname) throws SSLPeerUnverifiedException;
}
