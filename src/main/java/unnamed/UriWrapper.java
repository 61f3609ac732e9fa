package unnamed;

import android.net.Uri;

import java.net.URLDecoder;
import kotlin.jvm.internal.Intrinsics;

/**
 * A wrapper around [Uri] that also provides its URL-decoded string form.
 */
public final class UriWrapper {

    private final Uri uri;

    public UriWrapper(Uri uri) {
        this.uri = uri;
    }

    /** Return binding url */
    public final Uri getUri() {
        return this.uri;
    }

    /** Returns the URL-decoded string form of the uri */
    public final String toDecodedString() {
        try {
            // Decoding also turns '+' into a space. A malformed % escape leaves the uri as given.
            String decodedStr = URLDecoder.decode(String.valueOf(this.uri), "UTF-8");
            Intrinsics.checkNotNullExpressionValue(decodedStr, "decode(uri.toString(), \"UTF-8\")");
            return decodedStr;
        } catch (IllegalArgumentException e) {
            return String.valueOf(this.uri);
        } catch (Throwable e) {
            // Lets the checked encoding exception out without a throws clause.
            throw sneakyThrow(e);
        }
    }

    public UriWrapper(String url) {
        this(Uri.parse(url));
        Intrinsics.checkNotNullParameter(url, "url");
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
