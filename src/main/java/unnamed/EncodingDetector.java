/*
 * Picks a charset name for a storage entry. The "vint" tier is always UTF-8, a root entry is
 * judged by its first child, and any other entry is judged by its first 1024 bytes. Those bytes
 * are scored by counting high bytes, and any read failure falls back to UTF-8.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Автоматически определяет кодировку файла.
 * Использует простые эвристики для отличия windows-1251 от UTF-8.
 */
public final class EncodingDetector {
    private final String tierType;

    public EncodingDetector(String tierType) {
        wb.e(tierType, "tierType");
        this.tierType = tierType;
    }

    /**
     * Only bytes with the high bit set are counted; plain ASCII leaves both counts at zero, so an
     * ASCII-only or empty buffer comes out as windows-1251.
     */
    private final String guessCharset(byte[] data, int length) {
        int lastIndex = length - 1;
        int otherCount = 0;
        int cyrillicCount = 0;
        if (length != Integer.MIN_VALUE && lastIndex >= 0) {
            for (int it = 0; it <= lastIndex; it++) {
                if (data[it] < 0) {
                    // 0xD0 / 0xD1 are UTF-8 lead bytes of Cyrillic letters
                    switch(data[it]) {
                        case -48:
                        case -47:
                            ++cyrillicCount;
                            break;
                        default:
                            ++otherCount;
                    }
                }
            }
        }

        // UTF-8 byte order mark
        if (otherCount >= 3 && data[0] == -17 && data[1] == -69 && data[2] == -65) return "UTF-8";

        if (cyrillicCount > 0) {
            // Example: 4 Cyrillic lead bytes and 6 other high bytes give 4/10 = 0.4, which is
            // above 0.3, so the result is UTF-8; 2 and 8 give 0.2, so the result is windows-1251.
            double ratio = (double)cyrillicCount / (double)(cyrillicCount + otherCount);
            if (ratio > 0.3) return "UTF-8";
        }

        return "windows-1251";
    }

    private final byte[] readPrefix(StorageEntry entry, int size) {
        BufferedSource source = entry.getInfo();

        byte[] buffer;
        try {
            buffer = new byte[size];
            int count = BufferedSource.DefaultImpls.read$default(source, buffer, 0, 0, 6, null);
            // A short read is trimmed, so the caller sees only the bytes actually read.
            if (count < size) {
                buffer = Arrays.copyOf(buffer, count);
                wb.d(buffer, "java.util.Arrays.copyOf(this, newSize)");
            }
        } catch (Throwable e) {
            // The source is closed on failure too; a close error is ignored so that the original
            // error is the one rethrown.
            try {
                source.close();
            } catch (Throwable ignored) { }
            throw e;
        }

        source.close();
        return buffer;
    }

    public final String detectEncoding(StorageEntry file) {
        wb.e(file, "file");
        if (wb.a(this.tierType, "vint")) return "UTF-8";
        if (file.isRoot()) {
            List<StorageEntry> children = file.getChildren2();
            if (children != null && !children.isEmpty()) {
                return this.detectEncoding(children.get(0));
            } else {
                return "UTF-8";
            }
        } else {
            String encoding;
            try {
                byte[] prefix = this.readPrefix(file, 1024);
                encoding = this.guessCharset(prefix, prefix.length);
            } catch (Exception e) {
                encoding = "UTF-8";
            }

            return encoding;
        }
    }
}
