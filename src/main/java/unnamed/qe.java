package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt___StringsKt: j0 is getOrNull, k0 reversed, m0 toList.
 */
class qe extends pe {
    public static Character j0(CharSequence text, int index) {
        return StringsKt.getOrNull(text, index);
    }

    public static CharSequence k0(CharSequence text) {
        return StringsKt.reversed(text);
    }

    public static List<Character> m0(CharSequence text) {
        return StringsKt.toList(text);
    }
}
