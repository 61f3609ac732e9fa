package unnamed;

/**
 * Why a listing of a folder failed, e.g. "path" when the path was not found.
 */
public final class ListFolderError extends a2 {
    ListFolderError(final String tag) {
        super(tag);
    }

    static final class Serializer extends a2.a<ListFolderError> {
        public static final Serializer INSTANCE = new Serializer();

        private Serializer() {
            super(ListFolderError::new);
        }
    }
}
