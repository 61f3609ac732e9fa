/*
 * Appends one element to an Appendable, picking its text form by the first case that matches.
 */
package unnamed;

import java.io.IOException;

/**
 * Stands for kotlin.text.StringsKt__AppendableKt: a is appendElement.
 */
class fe {
    public static <T> void a(Appendable appendable, T element, ab<? super T, ? extends CharSequence> transform) throws IOException {
        wb.e(appendable, "<this>");
        // A transform beats the element's own type. Without one, a CharSequence is appended as is
        // and a null appends the text "null". A Character is appended as one char, and anything
        // else goes through toString().
        if (transform != null) {
            appendable.append(transform.d(element));
        } else if (element == null || element instanceof CharSequence) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append((Character) element);
        } else {
            appendable.append(element.toString());
        }
    }
}
