/*
 * Kotlin-style CharSequence helpers. One looks up an index and returns null when it is out of
 * range, one reverses through a StringBuilder, and the rest copy characters into lists. toList
 * picks a shared empty list or a single-element list, and falls back to toMutableList for longer
 * input, which fills a presized ArrayList through toCollection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

class CharSequenceUtilsKt extends pe {

    public static Character getOrNull(final CharSequence charSequence, final int n) {
        Intrinsics.checkNotNullParameter((Object) charSequence, "$this$getOrNull");
        // getLastIndex is length - 1, so for "abc" an index of -1 or 3 gives null and 2 gives 'c'.
        // On an empty sequence the last index is -1, so every n gives null.
        if (n < 0 || n > StringsKt.getLastIndex(charSequence)) {
            return null;
        }
        return charSequence.charAt(n);
    }

    public static CharSequence reversed(final CharSequence charSequence) {
        Intrinsics.checkNotNullParameter((Object) charSequence, "$this$reversed");
        final StringBuilder reverse = new StringBuilder(charSequence).reverse();
        Intrinsics.checkNotNullExpressionValue((Object) reverse, "StringBuilder(this).reverse()");
        return (CharSequence) reverse;
    }

    public static final <C extends Collection<? super Character>> C toCollection(final CharSequence charSequence, final C collection) {
        Intrinsics.checkNotNullParameter((Object) charSequence, "$this$toCollection");
        Intrinsics.checkNotNullParameter((Object) collection, "destination");
        for (int i = 0; i < charSequence.length(); ++i) {
            collection.add(Character.valueOf(charSequence.charAt(i)));
        }

        return collection;
    }

    public static List<Character> toList(final CharSequence charSequence) {
        Intrinsics.checkNotNullParameter((Object) charSequence, "$this$toList");
        final int length = charSequence.length();
        // Empty input returns the library's empty list and length 1 returns a single-element list.
        // Only input of two or more characters gets a new ArrayList, so callers cannot count on
        // the result being mutable.
        if (length == 0) {
            return CollectionsKt.emptyList();
        } else if (length != 1) {
            return toMutableList(charSequence);
        }

        return CollectionsKt.listOf(Character.valueOf(charSequence.charAt(0)));
    }

    public static final List<Character> toMutableList(final CharSequence charSequence) {
        Intrinsics.checkNotNullParameter((Object) charSequence, "$this$toMutableList");
        return toCollection(charSequence, new ArrayList<Character>(charSequence.length()));
    }
}
