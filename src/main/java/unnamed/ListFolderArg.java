package unnamed;

/**
 * Argument of 2/files/list_folder: the folder path, "" for the root.
 */
public class ListFolderArg extends PathArg {
    public ListFolderArg(final String path) {
        super(path);
    }

    static final class Serializer {
        public static final PathArg.Serializer<ListFolderArg> INSTANCE = new PathArg.Serializer<>(ListFolderArg::new);
    }
}
