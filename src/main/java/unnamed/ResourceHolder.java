package unnamed;

/**
 * A Dropbox client: its routes grouped by namespace; files() gives the "2/files" ones.
 */
public class ResourceHolder {
    protected final RepositoryConfig client;
    private final FilesClient files;

    protected ResourceHolder(final RepositoryConfig client) {
        this.client = client;
        this.files = new FilesClient(client);
    }

    public FilesClient files() {
        return files;
    }
}
