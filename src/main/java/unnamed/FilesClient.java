package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Requests to the "2/files" routes.
 */
public class FilesClient {

    /**
     * Every route goes through this config, which supplies hosts, user id and transport.
     */
    public FilesClient(RepositoryConfig client) {
        this.client = client;
    }

    /**
     * Deletes the file or folder at the given path.
     *
     * @param path The path to be deleted.
     * @return The return value
     */
    public DeleteResult delete(String path)
            {
        return deleteInternal(new DeleteArg(path));
    }

    /**
     * Downloads the file at the given path.
     *
     * @param path The path of the file to download.
     * @return Downloader for metadata and body of file.
     */
    public Downloader<FileMetadata> download(String path) {
        // Plain download with no extra headers.
        return downloadInternal(new DownloadArg(path), Collections.emptyList());
    }

    /**
     * Lists the folder at the given path.
     *
     * @param path The path of the folder.
     * @return The listing result.
     */
    public ListFolderResult listFolder(String path) {
        return listFolderInternal(new ListFolderArg(path));
    }

    /**
     * Continues a folder listing from the given cursor.
     *
     * @param cursor The cursor returned by the previous listing.
     * @return The return value
     */
    public ListFolderResult listFolderContinue(String cursor) {
        // The cursor comes from an earlier listFolder or listFolderContinue result.
        return listFolderContinueInternal(new ListFolderContinueArg(cursor));
    }

    /**
     * Opens an upload with the given settings.
     */
    FileUploadRequest uploadStart(UploadArg settings)
    {
        // Uploads go to the content host. The open connection and the user id are handed to the
        // returned FileUploadRequest.
        HttpTransport.HttpConnection conn = this.client.uploadStyle(this.client
                .getHosts().getContent(), "2/files/upload", settings, false, UploadArg.Serializer
                .INSTANCE);

        return new FileUploadRequest(conn, this.client.getUserId());
    }

    /**
     * Creates a builder for an upload to the given path.
     *
     * @return request builder for invoking this endpoint
     */
    public UploadBuilder uploadBuilder(String path) {
        UploadArg.Builder argBuilder = UploadArg.newBuilder(path);
        return new UploadBuilder(this, argBuilder);
    }

    DeleteResult deleteInternal(DeleteArg arg) {
        try {
            try {

                // Metadata routes use the api host; download and upload use the content host.
                return this.client.rpcStyle(this.client
                                .getHosts().getApi(),
                        "2/files/delete_v2",
                        arg,
                        false,
                        DeleteArg.Serializer.INSTANCE,
                        DeleteResult.Serializer.INSTANCE,
                        DeleteError.Serializer.INSTANCE);

            } catch (WrappedRouteException e) {
                // The cast relies on the error serializer passed for this same route. The request
                // id and user message are carried over.
                throw new DeleteErrorException("2/files/delete_v2", e.getRequestId(), e.getUserMessage(), (DeleteError) e.getErrorValue());
            }
        } catch (Throwable thrown) {
            // This also catches the route exception thrown just above and rethrows it unchanged.
            // Callers can therefore receive checked exceptions this method does not declare.
            throw sneakyThrow(thrown);
        }

    }

    Downloader<FileMetadata> downloadInternal(DownloadArg arg, List<HttpTransport.HttpHeader> extraHeaders) {
        try {
            try {

                return this.client.downloadStyle(this.client
                                .getHosts().getContent(),
                        "2/files/download",
                        arg,
                        false,
                        extraHeaders,
                        DownloadArg.Serializer.INSTANCE,
                        FileMetadata.Serializer.INSTANCE,
                        DownloadError.Serializer.INSTANCE);

            } catch (WrappedRouteException e) {
                throw new DownloadErrorException("2/files/download", e.getRequestId(), e.getUserMessage(), (DownloadError) e.getErrorValue());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    ListFolderResult listFolderInternal(ListFolderArg arg) {
        try {
            try {

                return this.client.rpcStyle(this.client
                                .getHosts().getApi(),
                        "2/files/list_folder",
                        arg,
                        false,
                        ListFolderArg.Serializer.INSTANCE,
                        ListFolderResult.Serializer.INSTANCE,
                        ListFolderError.Serializer.INSTANCE);

            } catch (WrappedRouteException e) {
                throw new ListFolderErrorException("2/files/list_folder", e.getRequestId(), e.getUserMessage(), (ListFolderError) e.getErrorValue());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    ListFolderResult listFolderContinueInternal(ListFolderContinueArg arg) {
        try {
            try {

                return this.client.rpcStyle(this.client
                                .getHosts().getApi(),
                        "2/files/list_folder/continue",
                        arg,
                        false,
                        ListFolderContinueArg.Serializer.INSTANCE,
                        ListFolderResult.Serializer.INSTANCE,
                        ListFolderContinueError.Serializer.INSTANCE);

            } catch (WrappedRouteException e) {
                throw new ListFolderContinueErrorException("2/files/list_folder/continue", e.getRequestId(), e.getUserMessage(), (ListFolderContinueError) e.getErrorValue());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure removes the cast, so any throwable leaves unchanged. Callers write
        // "throw sneakyThrow(...)" so the compiler sees the path end.
        throw (T) thrown;
    }

    private final RepositoryConfig client;

}
