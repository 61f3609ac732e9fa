package unnamed;

import java.util.Arrays;

/**
 * Container for additional character information for json.
 */
public final class JsonCharTypes
{
    private final static char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    private final static byte[] HEX_BYTES = new byte[HEX_CHARS.length];
    static {
        for (int i = 0, len = HEX_BYTES.length; i < len; ++i) {
            HEX_BYTES[i] = (byte) HEX_CHARS[i];
        }
    }
    /**
     * -1 marks a non-hex byte. Both letter cases map to 10..15.
     */
    private final static int[] HEX_VALUES = new int[256];
    static {
        Arrays.fill(HEX_VALUES, -1);
        for (int i = 0; i < 10; ++i) {
            HEX_VALUES['0' + i] = i;
        }
        for (int i = 0; i < 6; ++i) {
            HEX_VALUES['a' + i] = 10 + i;
            HEX_VALUES['A' + i] = 10 + i;
        }
    }

    /**
     * 0 means a plain byte, -1 a control character that must be escaped, and 1 a quote or
     * backslash.
     */
    private final static int[] ESCAPES;
    static {
        final int[] table = new int[256];
        // Control chars are not allowed unescaped
        for (int i = 0; i < 32; ++i) {
            table[i] = -1;
        }
        // And then string end and quote markers are special
        table[(int) '"'] = 1;
        table[(int) '\\'] = 1;
        ESCAPES = table;
    }

    private final static int[] UTF8_ESCAPES;
    static {
        final int[] table = new int[256];
        System.arraycopy(ESCAPES, 0, table, 0, ESCAPES.length);
        // UTF-8 lead bytes are marked with their sequence length; other high bytes are invalid
        for (int i = 0x80; i < 256; ++i) {
            // 0xC3 gives 2, 0xE2 gives 3 and 0xF0 gives 4. Continuation bytes 0x80..0xBF and
            // 0xF8..0xFF give -1.
            table[i] = (i & 0xE0) == 0xC0 ? 2 : (i & 0xF0) == 0xE0 ? 3 : (i & 0xF8) == 0xF0 ? 4 : -1;
        }
        UTF8_ESCAPES = table;
    }

    private final static int[] NAME_CHARS;

    static {
        final int[] buf = new int[256];
        // fill in defaults
        Arrays.fill(buf, -1);
        // control chars not allowed:
        for (int i = 33; i < 256; ++i) {
            // This also accepts Latin-1 letters and 0x7F..0x9F, which Java treats as
            // identifier-ignorable.
            if (Character.isJavaIdentifierPart((char) i)) {
                buf[i] = 0;
            }
        }
        // a few more characters allowed in names
        buf['@'] = 0;
        buf['#'] = 0;
        buf['*'] = 0;
        buf['-'] = 0;
        buf['+'] = 0;

        NAME_CHARS = buf;
    }

    private final static int[] NAME_CHARS_LATIN1;

    static {
        final int[] buf = new int[256];
        System.arraycopy(NAME_CHARS, 0, buf, 0, buf.length);
        Arrays.fill(buf, 128, 256, 0);
        NAME_CHARS_LATIN1 = buf;
    }

    // Alternate set used for quickly skipping through comments
    private final static int[] COMMENT_ESCAPES;
    static {
        final int[] table = new int[256];
        // High bytes keep their UTF-8 lengths. Newline, CR and '*' map to themselves so the
        // scanner stops on them, tab maps to 0, and other controls map to -1.
        System.arraycopy(UTF8_ESCAPES, 128, table, 128, 128);
        Arrays.fill(table, 0, 32, -1);
        table['\t'] = 0;
        table['\n'] = '\n';
        table['\r'] = '\r';
        table['*'] = '*';

        COMMENT_ESCAPES = table;
    }

    // Table for items separated by space, tab, line breaks, '/' or '#'; built but never stored
    static {
        final int[] table = new int[256];
        System.arraycopy(UTF8_ESCAPES, 128, table, 128, 128);
        Arrays.fill(table, 0, 32, -1);
        table[' '] = 1;
        table['\t'] = 1;
        table['\n'] = '\n';
        table['\r'] = '\r';
        table['/'] = '/';
        table['#'] = '#';
    }

    /*
    ///////////////////////////////////////////////////////////////////////
    // Public API
    ///////////////////////////////////////////////////////////////////////
     */

    public static int[] getInputCodeLatin1() { return ESCAPES; }
    public static int[] getInputCodeUtf8() { return UTF8_ESCAPES; }
    public static int[] getInputCodeLatin1JsNames() { return NAME_CHARS_LATIN1; }
    public static int[] getInputCodeUtf8JsNames() { return NAME_CHARS; }

    /**
     * This table contains character classes used for rapid scanning of
     * comment contents.
     */
    public static int[] getInputCodeComment() { return COMMENT_ESCAPES; }

    /**
     * Lookup table used for determining which output characters in
     * 7-bit ASCII range need to be quoted.
     */

    public static int[] outputEscapes() { return OUTPUT_ESCAPES; }

    /**
     * charCode must be 0..127, or forChar throws ArrayIndexOutOfBoundsException.
     */
    public static int[] escapesFor(int charCode) {
        // quotation mark uses the shared table
        if (charCode == 0x22) {
            return OUTPUT_ESCAPES;
        }
        return EscapeTables.instance.forChar(charCode);
    }

    /**
     * Static initializers run in text order, so no earlier static block may read this table.
     */
    private final static int[] OUTPUT_ESCAPES = new int[128];
    static {
        for (int i = 0; i < 32; ++i) {
            OUTPUT_ESCAPES[i] = -1;
        }
        OUTPUT_ESCAPES[(int) '"'] = (int) '"';
        OUTPUT_ESCAPES[(int) '\\'] = (int) '\\';
        OUTPUT_ESCAPES[(int) '\b'] = (int) 'b';
        OUTPUT_ESCAPES[(int) '\t'] = (int) 't';
        OUTPUT_ESCAPES[(int) '\f'] = (int) 'f';
        OUTPUT_ESCAPES[(int) '\n'] = (int) 'n';
        OUTPUT_ESCAPES[(int) '\r'] = (int) 'r';
    }

    public static int hexValue(int ch) {
        // Values outside 0..255 give -1. 'f' gives 15 and 'g' gives -1.
        return ((ch >>> 8) == 0) ? HEX_VALUES[ch] : -1;
    }

    public static byte[] hexBytes() {
        // Returns copies so callers cannot change the shared tables.
        return HEX_BYTES.clone();
    }

    public static char[] hexChars() {
        return HEX_CHARS.clone();
    }

    private static class EscapeTables {
        public static final EscapeTables instance = new EscapeTables();

        /**
         * Each table is built on first request for its character and then cached.
         */
        private int[][] tables = new int[128][];

        public int[] forChar(int charCode) {
            int[] code = tables[charCode];
            if (code == null) {
                code = Arrays.copyOf(OUTPUT_ESCAPES, 128);
                if (code[charCode] == 0) {
                    code[charCode] = -1;
                }
                tables[charCode] = code;
            }
            return code;
        }

    }

    /**
     * Appends the input to the builder with JSON string escapes applied.
     *
     * @param out StringBuilder to append escaped JSON content to
     * @param input String that contains unescaped JSON content to escape
     */
    public static void appendEscaped(StringBuilder out, String input) {
        int[] escCodes = OUTPUT_ESCAPES;
        int escCodeCount = escCodes.length;
        for (int i = 0, len = input.length(); i < len; i++) {
            int ch = input.charAt(i);
            // Characters at 128 or above are appended unchanged.
            if (ch >= escCodeCount || escCodes[ch] == 0) {
                out.append((char)ch);
                continue;
            }
            out.append('\\');
            int escCode = escCodes[ch];
            if (escCode < 0) { // generic quoting (hex value)
                out.append('u');
                out.append('0').append('0');
                out.append(HEX_CHARS[ch >> 4]);
                out.append(HEX_CHARS[ch & 0xF]);
            } else { // "named"
                out.append((char) escCode);
            }
        }
    }
}
