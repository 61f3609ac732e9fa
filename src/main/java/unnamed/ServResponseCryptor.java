package unnamed;

import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * The server reply encoding (as the older crypt/CAServResponceCryptor): the first byte seeds the
 * key, every further byte is XORed with a key made from the plain byte before it; Base64 around.
 */
public final class ServResponseCryptor {
    private final Base64Codec base64Coder;

    public ServResponseCryptor(Base64Codec base64Coder) {
        Intrinsics.checkNotNullParameter(base64Coder, "base64Coder");
        this.base64Coder = base64Coder;
    }

    /** The session tag sent as "se": text encoded with the seed the server gave. */
    public final String buildSessionTag(String text, int random) {
        Intrinsics.checkNotNullParameter(text, "text");
        byte[] plain = text.getBytes(Charsets.UTF_8);
        byte[] encrypted = new byte[plain.length + 1];
        encrypted[0] = nextRandom(random);
        int k = initRandom(encrypted[0]);
        for (int i = 0; i < plain.length; i++) {
            encrypted[i + 1] = (byte) (plain[i] ^ nextRandom(k));
            k = initRandom(plain[i]);
        }
        return base64Coder.encodeBase64(encrypted);
    }

    public final String decrypt(String encText) {
        Intrinsics.checkNotNullParameter(encText, "encText");
        byte[] encrypted = base64Coder.decodeBytes(encText);
        int k = initRandom(encrypted[0]);
        byte[] plain = new byte[encrypted.length - 1];
        for (int i = 1; i < encrypted.length; i++) {
            byte z = (byte) (encrypted[i] ^ nextRandom(k));
            plain[i - 1] = z;
            k = initRandom(z);
        }
        Charset charset = Charsets.UTF_8;
        return new String(plain, charset);
    }

    private static byte nextRandom(int k) {
        return (byte) ((k % 256) - 128);
    }

    private static int initRandom(byte val) {
        return (val + 17) * 251;
    }
}
