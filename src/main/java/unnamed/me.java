package unnamed;

import kotlin.text.StringsKt;

/**
 * Stands for kotlin.text.StringsKt__StringNumberConversionsKt: b is toIntOrNull.
 */
class me extends fe {
    public static Integer b(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
