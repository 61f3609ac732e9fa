/*
 * Writes a line break followed by the indentation for a nesting level. The indentation comes from
 * a prebuilt buffer that holds 16 copies of the indent string.
 */
package unnamed;

public class LineIndenter extends l5.c
{
    public final static String lineSeparator;
    static {
        // "\n" stays the separator if reading the system property throws, for example a
        // SecurityException.
        String lf = "\n";
        try {
            lf = System.getProperty("line.separator");
        } catch (Throwable t) { }
        lineSeparator = lf;
    }

    public final static LineIndenter DEFAULT_INDENT = new LineIndenter("  ", lineSeparator);

    private final int indentLength;
    private final char[] indentChars;
    private final String newline;

    public LineIndenter(String indent, String newline) {
        indentLength = indent.length();
        // The buffer covers 16 levels in one write; deeper levels loop.
        indentChars = new char[indentLength * 16];
        int indentCharPos = 0;
        for (int i = 0; i < 16; i++) {
            indent.getChars(0, indent.length(), indentChars, indentCharPos);
            indentCharPos += indent.length();
        }
        this.newline = newline;
    }

    @Override
    public void a(final r3 writer, final int level) {
        writer.S(newline);
        if (level > 0) {
            int charsToWrite = level * indentLength;
            // Example with a two-character indent at level 20: 40 characters are needed and the
            // buffer holds 32. The loop writes 32, then the final call writes the remaining 8.
            while (charsToWrite > indentChars.length) {
                writer.T(indentChars, 0, indentChars.length);
                charsToWrite -= indentChars.length;
            }
            writer.T(indentChars, 0, charsToWrite);
        }
    }

    @Override
    public boolean b() { return false; }
}
