package unnamed;

/**
 * The hosts the Dropbox routes go to: api for metadata calls, content for uploads and downloads.
 */
public final class HostConfig {
    public static final HostConfig DEFAULT = new HostConfig(
            "api.dropboxapi.com", "content.dropboxapi.com", "www.dropbox.com", "notify.dropboxapi.com");

    private final String api;
    private final String content;
    private final String web;
    private final String notify;

    public HostConfig(final String api, final String content, final String web, final String notify) {
        this.api = api;
        this.content = content;
        this.web = web;
        this.notify = notify;
    }

    public String getApi() {
        return api;
    }

    public String getContent() {
        return content;
    }

    public String getWeb() {
        return web;
    }

    public String getNotify() {
        return notify;
    }
}
