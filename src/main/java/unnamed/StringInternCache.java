/*
 * Reuses String instances for repeated char ranges through a 512-slot direct-mapped cache. intern
 * hashes the range like String.hashCode, mixes the bits and masks them to a slot. A stored string
 * with the same characters is returned; otherwise a new string is built and overwrites that slot.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StringInternCache {
    private final String[] cache = new String[512];

    private boolean matchesChars(String str, char[] array, int start, int length) {
        if (str.length() != length) {
            return false;
        }
        int last = length - 1;
        if (length != Integer.MIN_VALUE && last >= 0) {
            for (int i = 0; i <= last; i++) {
                if (array[start + i] != str.charAt(i)) {
                    return false;
                }
            }
        }
        return true;
    }

    public final String intern(char[] array, int start, int length) {
        Intrinsics.checkNotNullParameter(array, "array");
        int end = start + length;
        int hash = 0;
        for (int index = start; index < end; index++) {
            hash = (hash * 31) + array[index];
        }
        int hash2 = hash;
        int hash3 = hash2 ^ ((hash2 >>> 12) ^ (hash2 >>> 20));
        int hash4 = hash3 ^ ((hash3 >>> 4) ^ (hash3 >>> 7));
        // Masking with length - 1, here 511, keeps the low nine bits; this relies on the table
        // size being a power of two.
        int mask = hash4 & (cache.length - 1);
        String cached = cache[mask];
        if (cached != null && matchesChars(cached, array, start, length)) {
            return cached;
        }
        Object result = BaseInflater2.concatToStringRange(array, start, end);
        cache[mask] = (String) result;
        return (String) result;
    }
}
