package unnamed;

/**
 * The "2/files" routes of a c1 client.
 */
public class y1 extends FilesClient {
    public y1(final c1 client) {
        super(client);
    }
}
