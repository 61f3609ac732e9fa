/*
 * Connects the Conscrypt TLS provider to OkHttp's Platform hooks. buildIfAvailable returns null
 * when the library is absent or reports itself unavailable, which leaves the caller to pick
 * another platform. Each override acts only on Conscrypt-owned sockets or factories and passes any
 * others to the base Platform.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

public class ConscryptPlatform extends Platform
{
    private ConscryptPlatform()
    {
    }

    static public ConscryptPlatform buildIfAvailable()
    {
        try
        {
            // Loading the class by name first turns a missing library into a
            // ClassNotFoundException, caught below, before the Conscrypt reference on the next
            // line is touched.
            Class.forName("org.conscrypt.Conscrypt");
            if (!Conscrypt.isAvailable())
                return null;

            return new ConscryptPlatform();
        } catch (ClassNotFoundException ignored)
        {
        }
        return null;
    }

    private Provider getProvider()
    {
        // A new provider is built on every call, with Conscrypt supplying its own trust manager.
        return Conscrypt.newProviderBuilder().provideTrustManager().build();
    }

    @Override
    public void configureSslSocketFactory(SSLSocketFactory sslSocketFactory)
    {
        if (Conscrypt.isConscrypt(sslSocketFactory))
        {
            Conscrypt.setUseEngineSocket(sslSocketFactory, true);
        }
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String uriHost, List<Protocol> protocols) throws IOException
    {
        if (Conscrypt.isConscrypt(sslSocket))
        {
            if (uriHost != null)
            {
                // Session tickets and the SNI hostname are set only when a host is known, while
                // ALPN protocols are set in either case.
                Conscrypt.setUseSessionTickets(sslSocket, true);
                Conscrypt.setHostname(sslSocket, uriHost);
            }

            List<String> names = Platform.alpnProtocolNames(protocols);
            String[] array = new String[0];
            Conscrypt.setApplicationProtocols(sslSocket, names.toArray(array));
        }
        else
        {
            super.configureTlsExtensions(sslSocket, uriHost, protocols);
        }
    }

    @Override
    public SSLContext getSSLContext()
    {
        try
        {
            // Tries TLS 1.3 first and falls back to the generic TLS context. If both fail, the
            // thrown exception carries the first failure as its cause.
            return SSLContext.getInstance("TLSv1.3", getProvider());
        }
        catch (NoSuchAlgorithmException e)
        {
            try {
                return SSLContext.getInstance("TLS", getProvider());
            } catch (NoSuchAlgorithmException e2) {
                throw new IllegalStateException("No TLS provider", e);
            }
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket)
    {
        if (Conscrypt.isConscrypt(sslSocket))
        {
            return Conscrypt.getApplicationProtocol(sslSocket);
        }
        else
        {
            return super.getSelectedProtocol(sslSocket);
        }
    }
}
