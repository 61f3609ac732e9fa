/*
 * Holds a credential that never changes after construction except for its last request time,
 * paired with a nested parser that reads and writes it as a JSON object. The constructor rejects a
 * missing access token and the parser rejects a record without access_token. The writer always
 * emits access_token and skips each null optional field, so toString output read back through
 * PARSER yields the same five fields. requestTime is never written into that JSON.
 */
package unnamed;

/**
 * A Dropbox credential: the access token, and where the sign-in gave them, its expiry time (ms),
 * refresh token and app key/secret. toString gives the JSON that PARSER reads back.
 */
public final class AccessToken {
    /**
     * One shared instance; toString writes through it.
     */
    public static final Parser PARSER = new Parser();

    private final String accessToken;
    private final Long expiresAt;
    private final String refreshToken;
    private final String appKey;
    private final String appSecret;
    private long requestTime;

    /**
     * Builds a token without expiry, refresh token or app credentials, so isRefreshable returns
     * false for it.
     */
    public AccessToken(final String accessToken) {
        this(accessToken, null, null, null, null);
    }

    public AccessToken(final String accessToken, final Long expiresAt, final String refreshToken,
                       final String appKey, final String appSecret) {
        // Checked before any field is set, so no instance ever holds a null access token.
        if (accessToken == null) {
            throw new IllegalArgumentException("Missing access token.");
        }
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
        this.refreshToken = refreshToken;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getToken() {
        return accessToken;
    }

    public Long getExpiresAt() {
        return expiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * A token can be refreshed only for the app it was issued to.
     */
    public boolean isRefreshable() {
        return appKey != null;
    }

    /**
     * Records when the token was last used for a request (ms).
     */
    public void setRequestTime(final long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public String toString() {
        // Passes collapsed as false, so t makes its calls before and after the fields, which it
        // skips when collapsed is true.
        return PARSER.j(this, false);
    }

    /**
     * Reads and writes {"access_token", "expires_at", "refresh_token", "app_key", "app_secret"};
     * only the access token is required.
     */
    public static final class Parser extends r0<AccessToken> {
        Parser() {
        }

        public AccessToken parse(final String json) {
            return c(json);
        }

        @Override
        public AccessToken s(final u3 parser, final boolean collapsed) {
            if (!collapsed) {
                p0.h(parser);
            }
            String accessToken = null;
            Long expiresAt = null;
            String refreshToken = null;
            String appKey = null;
            String appSecret = null;
            // Reads fields while the next token is a field name. A repeated field keeps its last
            // value.
            while (parser.E() == x3.FIELD_NAME) {
                final String field = parser.D();
                parser.O();
                if ("access_token".equals(field)) {
                    accessToken = q0.f().a(parser);
                } else if ("expires_at".equals(field)) {
                    expiresAt = q0.d(q0.h()).a(parser);
                } else if ("refresh_token".equals(field)) {
                    refreshToken = q0.d(q0.f()).a(parser);
                } else if ("app_key".equals(field)) {
                    appKey = q0.d(q0.f()).a(parser);
                } else if ("app_secret".equals(field)) {
                    appSecret = q0.d(q0.f()).a(parser);
                } else {
                    p0.o(parser);
                }
            }
            // A record may omit every optional field, but without access_token the read fails here
            // before the constructor is reached.
            if (accessToken == null) {
                throw u3.rethrow(new t3(parser, "missing field \"access_token\""));
            }
            if (!collapsed) {
                p0.e(parser);
            }
            // Missing optional fields stay null, so a token read without app_key comes back not
            // refreshable.
            return new AccessToken(accessToken, expiresAt, refreshToken, appKey, appSecret);
        }

        @Override
        public void t(final AccessToken value, final r3 generator, final boolean collapsed) {
            if (!collapsed) {
                generator.W();
            }
            // Written without a check, because the constructor guarantees a non-null access token.
            generator.Y("access_token", value.accessToken);
            // Each optional field is written only when set. A token from the one-argument
            // constructor therefore serializes to a lone access_token field.
            if (value.expiresAt != null) {
                generator.G("expires_at");
                q0.h().k(value.expiresAt, generator);
            }
            if (value.refreshToken != null) {
                generator.Y("refresh_token", value.refreshToken);
            }
            if (value.appKey != null) {
                generator.Y("app_key", value.appKey);
            }
            if (value.appSecret != null) {
                generator.Y("app_secret", value.appSecret);
            }
            if (!collapsed) {
                generator.F();
            }
        }
    }
}
