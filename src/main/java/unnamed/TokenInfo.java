package unnamed;

/**
 * An access token and the time it expires at, in milliseconds.
 */
public final class TokenInfo {
    private final String accessToken;
    private final long expiresAt;

    public TokenInfo(final String accessToken, final long expiresAt) {
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
