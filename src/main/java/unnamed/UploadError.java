package unnamed;

/**
 * Why a upload failed, e.g. "path" when the path was not found.
 */
public final class UploadError extends a2 {
    UploadError(final String tag) {
        super(tag);
    }

    static final class Serializer extends a2.a<UploadError> {
        public static final Serializer INSTANCE = new Serializer();

        private Serializer() {
            super(UploadError::new);
        }
    }
}
