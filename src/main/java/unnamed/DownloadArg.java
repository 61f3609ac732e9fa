package unnamed;

/**
 * Argument of 2/files/download: the path of the file.
 */
public class DownloadArg extends PathArg {
    public DownloadArg(final String path) {
        super(path);
    }

    static final class Serializer {
        public static final PathArg.Serializer<DownloadArg> INSTANCE = new PathArg.Serializer<>(DownloadArg::new);
    }
}
