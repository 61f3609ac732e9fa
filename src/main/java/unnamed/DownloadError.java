package unnamed;

/**
 * Why a download failed, e.g. "path" when the path was not found.
 */
public final class DownloadError extends a2 {
    DownloadError(final String tag) {
        super(tag);
    }

    static final class Serializer extends a2.a<DownloadError> {
        public static final Serializer INSTANCE = new Serializer();

        private Serializer() {
            super(DownloadError::new);
        }
    }
}
