/*
 * Holds three delimiter characters (pair separator, separator and escape character), fixed at
 * construction and read through getters.
 */
package unnamed;

import java.io.Serializable;

public class DelimiterConfig implements Serializable {
    private final char pairSeparator;
    private final char separator;

    public char getEscapeChar() {
        return this.escapeChar;
    }

    public char getSeparator() {
        return this.separator;
    }

    public char getPairSeparator() {
        return this.pairSeparator;
    }

    private final char escapeChar;

    public DelimiterConfig() {
        // Defaults: pair separator ':', separator ',' and escape character ','.
        this(':', ',', ',');
    }

    public static DelimiterConfig createDefault() {
        return new DelimiterConfig();
    }

    public DelimiterConfig(char pairSeparator, char separator, char escapeChar) {
        this.pairSeparator = pairSeparator;
        this.separator = separator;
        this.escapeChar = escapeChar;
    }
}
