package unnamed;

/**
 * Why a delete failed, e.g. "path" when the path was not found.
 */
public final class DeleteError extends a2 {
    DeleteError(final String tag) {
        super(tag);
    }

    static final class Serializer extends a2.a<DeleteError> {
        public static final Serializer INSTANCE = new Serializer();

        private Serializer() {
            super(DeleteError::new);
        }
    }
}
