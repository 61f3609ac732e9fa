/*
 * Keeps the files client and an unbuilt argument builder. start() builds the UploadArg, then asks
 * the client for a request, and uploadAndFinish runs a fresh request over the stream.
 */
package unnamed;

import java.io.InputStream;

/**
 * Settings of an upload, then the upload itself.
 */
public class UploadBuilder {
    private final FilesClient files;
    private final UploadArg.Builder argBuilder;

    /**
     * argBuilder is not null-checked, so a null one fails only when start() calls build().
     */
    UploadBuilder(final FilesClient files, final UploadArg.Builder argBuilder) {
        if (files == null) {
            throw new NullPointerException("files");
        }
        this.files = files;
        this.argBuilder = argBuilder;
    }

    public FileUploadRequest start() {
        return files.uploadStart(argBuilder.build());
    }

    public FileMetadata uploadAndFinish(final InputStream in) throws UploadErrorException, DropboxException {
        return start().uploadAndFinish(in);
    }
}
