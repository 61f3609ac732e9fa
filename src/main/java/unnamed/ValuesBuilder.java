/*
 * Collects key/value pairs into one Android ContentValues. Callers fill it with the put methods,
 * read it through getValues and reuse it after clear. Keys are checked to be non-null, while
 * String and Integer values may be null. toString produces a short debug form, with ValueFormatter
 * formatting each entry.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ValuesBuilder {

    private final ContentValues values = new ContentValues();


    /**
     * Returns the live instance, so later puts and clear calls change what callers already hold.
     */
    public final ContentValues getValues() {
        return values;
    }

    public final void clear() {
        values.clear();
    }

    public final void putString(String str, String string) {
        Intrinsics.checkNotNullParameter(str, "key");
        values.put(str, string);
    }

    public final void putInteger(String i, Integer n) {
        Intrinsics.checkNotNullParameter(i, "key");
        values.put(i, n);
    }

    public final void putLong(String key, long value) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Boxed explicitly to select the Long overload of ContentValues.put.
        values.put(key, Long.valueOf(value));
    }

    @Override
    public String toString() {
        Set<String> keys = this.values.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "values.keySet()");
        return e9.x(keys, ",", null, null, 0, null, new ValueFormatter(), 30, null);
    }

    // Formats an entry as key=value, with the value cut to 20 characters.
    final class ValueFormatter extends Lambda implements ab<String, CharSequence> {
        @Override
        public final CharSequence d(String n) {
            String key = n;
            Object value = getValues().get(key);
            // A missing key or a null value prints as "(null)".
            if (value == null || (value = value.toString()) == null) {
                value = "(null)";
            }
            // Key "title" with the value "A very long song title here" gives "title=A very long
            // song tit"; values of 20 characters or fewer are kept whole.
            return key + "=" + ((String) value).substring(0, Math.min(20, ((String) value).length()));
        }

        ValueFormatter() {
            super(1);
        }
    }
}
