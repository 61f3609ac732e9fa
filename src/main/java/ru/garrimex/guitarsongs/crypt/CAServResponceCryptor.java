/*
 * Encodes a string as Base64 after XOR-masking each byte, and decodes it back. The first output
 * byte is a seed made from the caller's number. Each later byte is masked with a value derived
 * from the previous plain byte. decrypt rebuilds the same chain from the seed, so the two methods
 * round-trip with no shared state. Both sides use the platform default charset.
 */
package ru.garrimex.guitarsongs.crypt;

import android.util.Base64;

public class CAServResponceCryptor {

    public static String encrypt(String decText, int random) {
        byte[] decryptedData = decText.getBytes();

        byte[] encryptedData = new byte[decryptedData.length + 1];
        encryptedData[0] = nextRandom(random);
        // Chaining example: after a plain 'A' (65), initRandom gives 82*251 = 20582, and
        // nextRandom gives 20582 % 256 - 128 = 102 - 128 = -26, which masks the next byte.
        int k = initRandom(encryptedData[0]);
        for (int i = 0; i < decryptedData.length; i++) {
            byte z = decryptedData[i];
            encryptedData[i + 1] = (byte)(decryptedData[i] ^ nextRandom(k));
            k = initRandom(z);
        }

        return Base64.encodeToString(encryptedData, Base64.DEFAULT);

    }

    public static String decrypt(String encText) {
        byte[] encryptedData = Base64.decode(encText, Base64.DEFAULT);

        // Needs at least the seed byte; an empty decoded array fails on index 0.
        int k = initRandom(encryptedData[0]);
        byte[] decryptedData = new byte[encryptedData.length - 1];

        for (int i = 1; i < encryptedData.length; i++) {
            byte z = (byte)(encryptedData[i] ^ nextRandom(k));
            decryptedData[i - 1] = z;
            k = initRandom(z);
        }

        return new String(decryptedData);
    }

    private static byte nextRandom(int k) {
        // Java's % keeps the sign of k, so negative k gives values below -128, and the byte cast
        // wraps them back into range.
        return (byte) ((k % 256) - 128);
    }

    private static int initRandom(byte val) {
        return (val + 17) * 251;
    }
}
