package unnamed;

/**
 * Argument of 2/files/delete_v2: the path to delete.
 */
public class DeleteArg extends PathArg {
    public DeleteArg(final String path) {
        super(path);
    }

    static final class Serializer {
        public static final PathArg.Serializer<DeleteArg> INSTANCE = new PathArg.Serializer<>(DeleteArg::new);
    }
}
