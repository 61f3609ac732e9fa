/*
 * HTTP client configuration that signs each request with a fixed access token. The public
 * constructors fill in default hosts, an optional user agent and no interceptor. Impl adds the
 * authorization headers and reports refresh ability from the token's own fields.
 */
package unnamed;

import java.util.List;

public class DropboxClient extends ResourceHolder {

    public DropboxClient(ClientConfig requestConfig, String accessToken) {
        // Defaults to the hosts of HostConfig.fromSetting() and no user agent. No public
        // constructor sets an interceptor.
        this(requestConfig, accessToken, HostConfig.fromSetting(), null);
    }

    public DropboxClient(ClientConfig requestConfig, AccessToken accessToken) {
        this(requestConfig, accessToken, HostConfig.fromSetting(), null, null);
    }

    public DropboxClient(ClientConfig requestConfig, String accessToken, HostConfig host, String userAgent) {
        this(requestConfig, new AccessToken(accessToken), host, userAgent, null);
    }

    private DropboxClient(ClientConfig requestConfig, AccessToken accessToken,
                          HostConfig host, String userAgent, Interceptor interceptor) {
        super(new Impl(requestConfig, accessToken, host, userAgent, interceptor));
    }

    private static final class Impl extends RepositoryConfig {
        private final AccessToken accessToken;

        Impl(ClientConfig httpRequestor, AccessToken accessToken,
             HostConfig host, String userAgent, Interceptor interceptor) {
            super(httpRequestor, host, userAgent, interceptor);
            // The token is checked after the superclass is built, so a null token fails
            // construction with an NPE message of "credential".
            if (accessToken == null) {
                throw new NullPointerException("credential");
            }
            this.accessToken = accessToken;
        }

        @Override
        protected void addAuthHeaders(List<HttpTransport.HttpHeader> headers) {
            Registry.prepareHeaders(headers);
            Registry.addAuthorization(headers, accessToken.getToken());
        }

        @Override
        boolean hasRefreshToken() {
            return accessToken.getRefreshToken() != null;
        }

        @Override
        boolean canRefresh() {
            return hasRefreshToken() && accessToken.isRefreshable();
        }

        @Override
        public TokenInfo refreshToken() {
            accessToken.setRequestTime(getRequestTime());
            return new TokenInfo(accessToken.getToken(), accessToken.getExpiresAt().longValue());
        }
    }
}
