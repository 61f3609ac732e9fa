/*
 * Two-argument function that maps a notation id to the note names of an AccordTransposer built
 * with that id as both arguments; the library argument is only null-checked.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class ValueFormatter extends Lambda implements eb<LanguageId, SongLibrary, Object> {
    public static final ValueFormatter instance = new ValueFormatter();

    @Override
    public final Object i(LanguageId arg, SongLibrary songDao) {
        Intrinsics.checkNotNullParameter(arg, "arg");
        Intrinsics.checkNotNullParameter(songDao, "$noName_1");
        return new AccordTransposer(arg, arg, (char) 0).getNoteNames();
    }

    ValueFormatter() {
        // Declares an arity of two.
        super(2);
    }
}
