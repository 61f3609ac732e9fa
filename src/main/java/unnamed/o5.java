package unnamed;

import com.fasterxml.jackson.core.util.Separators;

/**
 * The three separator characters of a pretty printer: b between array values, c between object
 * entries and d between a key and its value.
 */
public class o5 extends Separators {
    public o5() {
        super();
    }

    public char b() {
        return getArrayValueSeparator();
    }

    public char c() {
        return getObjectEntrySeparator();
    }

    public char d() {
        return getObjectFieldValueSeparator();
    }
}
