/*
 * Immutable client settings created through Builder: a client identifier, an HTTP transport, a
 * retry count and an optional locale tag. The builder starts with the default transport, no locale
 * and zero retries. build hands these to the private constructor, which checks them and normalizes
 * the locale string.
 */
package unnamed;

import java.util.Locale;

public class ClientConfig {
    private final String clientIdentifier;
    private final String locale;
    private final HttpTransport httpRequestor;
    private final int maxRetries;

    public static Builder builder(String string) {
        if (string == null) {
            throw new NullPointerException("clientIdentifier");
        }
        return new Builder(string);
    }

    /**
     * Writes the language in lowercase and adds a hyphen and the uppercase country only when a
     * country is set; the variant is never written. Example: language "en" with country "us" gives
     * "en-US", and with no country gives "en".
     */
    private static String formatLocale(Locale locale) {
        if (locale == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(locale.getLanguage().toLowerCase());
        if (!locale.getCountry().isEmpty()) {
            stringBuilder.append("-").append(locale.getCountry().toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * Turns underscore tags into the hyphen form: "pt_br" splits into "pt" and "br" and returns
     * "pt-BR". Strings with no underscore, or starting with one, are returned unchanged. A third
     * part becomes the variant, which formatLocale then drops.
     */
    private static String normalizeLocale(String string) {
        if (string == null) {
            return null;
        }
        if (!string.contains("_")) {
            return string;
        }
        if (string.startsWith("_")) {
            return string;
        }
        String[] arrstring = string.split("_", 3);
        String string2 = arrstring[0];
        String string3 = arrstring[1];
        String string4 = "";
        if (arrstring.length == 3) {
            string4 = arrstring[2];
        }
        return ClientConfig.formatLocale(new Locale(string2, string3, string4));
    }

    public String getClientIdentifier() {
        return this.clientIdentifier;
    }

    public HttpTransport getHttpRequestor() {
        return this.httpRequestor;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public String getLocale() {
        return this.locale;
    }

    private ClientConfig(String string, String string2, HttpTransport httpTransport, int n) {
        if (string == null) {
            throw new NullPointerException("clientIdentifier");
        }
        if (httpTransport == null) {
            throw new NullPointerException("httpRequestor");
        }
        // Zero retries is accepted; only negative counts are rejected.
        if (n < 0) {
            throw new IllegalArgumentException("maxRetries");
        }
        this.clientIdentifier = string;
        this.locale = ClientConfig.normalizeLocale(string2);
        this.httpRequestor = httpTransport;
        this.maxRetries = n;
    }

    public static final class Builder {
        private final String clientIdentifier;
        private HttpTransport httpRequestor;
        private String locale;
        private int maxRetries;

        public ClientConfig build() {
            return new ClientConfig(this.clientIdentifier, this.locale, this.httpRequestor, this.maxRetries);
        }

        public Builder setLocale(Locale locale) {
            this.locale = ClientConfig.formatLocale(locale);
            return this;
        }

        private Builder(String string) {
            this.clientIdentifier = string;
            this.locale = null;
            this.httpRequestor = HttpTransports.DEFAULT;
            this.maxRetries = 0;
        }
    }

}
