/*
 * Kotlin function object that maps a list of languages to a new list holding a copy of each, in
 * the same order.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class LanguageCopyMapper extends Lambda implements Function1<List<? extends GsLanguage>, List<GsLanguage>> {
    public static final LanguageCopyMapper INSTANCE = new LanguageCopyMapper();

    LanguageCopyMapper() {
        super(1);
    }

    // Copies every language, keeping all of its values
    @Override
    public final List<GsLanguage> invoke(List<? extends GsLanguage> lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        ArrayList<GsLanguage> result = new ArrayList<>(e9.i(lang, 10));
        Iterator<? extends GsLanguage> iterator = lang.iterator();

        while (iterator.hasNext()) {
            GsLanguage it = iterator.next();
            // Mask 31 is binary 11111, which marks all five copy arguments as defaults, so each
            // field takes the source object's value.
            result.add(GsLanguage.copy$default(it, 0, null, null, null, false, 31, null));
        }

        return result;
    }
}
