package unnamed;

/**
 * The hosts the Dropbox routes go to: api for metadata calls, content for uploads and downloads.
 */
public final class HostConfig {
    public static final HostConfig DEFAULT = new HostConfig(
            "api.dropboxapi.com", "content.dropboxapi.com");

    /**
     * The hosts the clients use: DEFAULT, or where the system property "gs.dropbox" is set (e.g.
     * "http://127.0.0.1:8091", a local stand-in server) that base for every host.
     */
    public static HostConfig fromSetting() {
        final String base = System.getProperty("gs.dropbox", "").replaceAll("/+$", "");
        return base.isEmpty() ? DEFAULT : new HostConfig(base, base);
    }

    private final String api;
    private final String content;

    public HostConfig(final String api, final String content) {
        this.api = api;
        this.content = content;
    }

    public String getApi() {
        return api;
    }

    public String getContent() {
        return content;
    }
}
