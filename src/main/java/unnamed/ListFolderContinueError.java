package unnamed;

/**
 * Why a continued listing of a folder failed, e.g. "path" when the path was not found.
 */
public final class ListFolderContinueError extends a2 {
    ListFolderContinueError(final String tag) {
        super(tag);
    }

    static final class Serializer extends a2.a<ListFolderContinueError> {
        public static final Serializer INSTANCE = new Serializer();

        private Serializer() {
            super(ListFolderContinueError::new);
        }
    }
}
