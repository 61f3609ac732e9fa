package unnamed;

import android.util.Base64;
import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Decoding takes flag 0, Base64.DEFAULT. Encoding takes Base64.NO_WRAP (padded, on one line), as
 * the texts go into request headers and URLs, where a line break is not allowed.
 */
public final class Base64Codec {
    public final byte[] decodeBytes(final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "param");
        // Base64.decode throws IllegalArgumentException on malformed input.
        final byte[] decode = Base64.decode(s, 0);
        Intrinsics.checkNotNullExpressionValue((Object)decode, "decode(param, Base64.DEFAULT)");
        return decode;
    }

    public final String decodeString(final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "param");
        Charset charset = Charsets.UTF_8;
        final byte[] decode = Base64.decode(s, 0);
        Intrinsics.checkNotNullExpressionValue((Object)decode, "decode(param, Base64.DEFAULT)");
        // Invalid UTF-8 bytes become replacement characters rather than an error.
        return new String(decode, charset);
    }

    public final String encodeBase64(final byte[] array) {
        Intrinsics.checkNotNullParameter((Object)array, "param");
        final String encodeToString = Base64.encodeToString(array, Base64.NO_WRAP);
        Intrinsics.checkNotNullExpressionValue((Object)encodeToString, "encodeToString(param, Base64.NO_WRAP)");
        return encodeToString;
    }
}
