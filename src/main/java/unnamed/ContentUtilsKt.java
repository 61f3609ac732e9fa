package unnamed;

import android.webkit.MimeTypeMap;

import java.io.InputStream;
import java.io.OutputStream;
import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class ContentUtilsKt {
    /**
     * Unwraps the two known source kinds to their underlying stream. Any other kind throws
     * NotImplementedError.
     */
    public static final InputStream openInputStream(BufferedSource bufferedSource) {
        Intrinsics.checkNotNullParameter(bufferedSource, "<this>");
        if (bufferedSource instanceof InputStreamSource) {
            return ((InputStreamSource) bufferedSource).getStream();
        }
        if (bufferedSource instanceof GzipStreamReader) {
            return ((GzipStreamReader) bufferedSource).getGzipStream();
        }
        throw new NotImplementedError("An operation is not implemented: " + Intrinsics.stringPlus("Unexpected class ", bufferedSource));
    }

    public static final OutputStream openOutputStream(ByteWriter byteWriter) {
        Intrinsics.checkNotNullParameter(byteWriter, "<this>");
        if (byteWriter instanceof OutputStreamWrapper) {
            return ((OutputStreamWrapper) byteWriter).getStream();
        }
        if (byteWriter instanceof GzipStreamWrapper) {
            return ((GzipStreamWrapper) byteWriter).getGzipStream();
        }
        if (byteWriter instanceof ClosingListenerOutputStream) {
            // A ClosingListenerOutputStream is unwrapped to its delegate, recursing until a known
            // writer kind is reached.
            return openOutputStream(((ClosingListenerOutputStream) byteWriter).getDelegate());
        }
        throw new NotImplementedError("An operation is not implemented: " + Intrinsics.stringPlus("Unexpected class ", byteWriter));
    }

    /**
     * Uses the Android extension lookup when there is an extension. If the extension is empty or
     * the lookup gives null, it falls back to the app's own extensions (a backup, .gs or .gs2, is
     * "gs/backup"), then to the JDK's guess from the name.
     */
    public static final String getMimeType(String fileName) {
        String extension = kotlin.text.StringsKt.substringAfterLast(fileName, '.', "");
        String mimeTypeFromExtension = extension.length() > 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        if (mimeTypeFromExtension == null) mimeTypeFromExtension = ru.garrimex.guitarsongs.activities.utils.CAMime.getMimeType("/" + fileName);
        return mimeTypeFromExtension == null ? java.net.URLConnection.guessContentTypeFromName(fileName) : mimeTypeFromExtension;
    }
}
