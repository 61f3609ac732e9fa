/*
 * Binds the upload route's response and error serializers to the generic uploader. It turns a
 * wrapped route error into an UploadErrorException with the route name, request id, user message
 * and typed error.
 */
package unnamed;

public class FileUploadRequest extends DbxUploader<FileMetadata, UploadError, UploadErrorException> {
    public FileUploadRequest(HttpTransport.HttpConnection httpConnection, String str) {
        super(httpConnection, FileMetadata.Serializer.INSTANCE, UploadError.Serializer.INSTANCE, str);
    }

    @Override
    protected UploadErrorException newException(WrappedRouteException wrappedException) {
        return new UploadErrorException("2/files/upload", wrappedException.getRequestId(), wrappedException.getUserMessage(), (UploadError) wrappedException.getErrorValue());
    }
}
