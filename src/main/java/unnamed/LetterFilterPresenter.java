/*
 * Shows the authors list narrowed to a single starting character. It owns its own
 * MainScreenViewModel, maps that model's authors flow through ItemFilter, and destroys the model
 * together with itself. The title is the character as text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LetterFilterPresenter extends BasePresenter3 implements AuthorsInteractor {
    private final char letter;
    private final String letterText;
    /**
     * Created here and owned by this presenter, so destroy() must release it as well.
     */
    private final MainScreenViewModel letterPresenter;

    @Override
    public String getTitle() {
        return this.letterText;
    }

    public LetterFilterPresenter(GsContext gsContext, AppPreferences2 preferencesStore, Analytics analytics, LibraryRepository libraryRepository, char letter) {
        super(gsContext, preferencesStore, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(preferencesStore, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(libraryRepository, "dbInteractor");
        this.letter = letter;
        this.letterText = String.valueOf(letter);
        this.letterPresenter = new MainScreenViewModel(gsContext, preferencesStore, analytics, libraryRepository);
    }

    @Override
    public ObservableChain<Pair<List<Author>, String>> getAuthorsFlow() {
        // Each emission from the model's flow is filtered again, so updates to the full list reach
        // subscribers already narrowed.
        return SequenceExtensionsKt.map(this.letterPresenter.getAuthorsFlow(), new ItemFilter());
    }

    @Override
    public void destroy() {
        super.destroy();
        this.letterPresenter.destroy();
    }

    private final boolean isLetter(char c) {
        return Character.isLetter(c);
    }

    // keeps the authors whose name starts with the letter; '#' keeps those that start with a non-letter
    final class ItemFilter extends Lambda implements Function1<Pair<? extends List<? extends Author>, ? extends String>, Pair<List<Author>, String>> {
        ItemFilter() {
            super(1);
        }

        @Override
        public final Pair<List<Author>, String> invoke(Pair<? extends List<? extends Author>, ? extends String> pair) {
            List collection;
            Intrinsics.checkNotNullParameter(pair, "pair");
            Iterable iterable = (List) pair.getFirst();
            // '#' is the bucket for names that start with anything other than a letter, such as
            // digits or punctuation.
            if (LetterFilterPresenter.this.letter == '#') {
                LetterFilterPresenter presenter = LetterFilterPresenter.this;
                Collection nonLetters = new ArrayList();
                for (Object next : iterable) {
                    // getOrNull yields null for an empty name, and null never equals false, so
                    // authors with empty names are left out.
                    Character first = StringsKt.getOrNull(((Author) next).getName(), 0);
                    Boolean startsWithLetter = null;
                    if (first != null) {
                        startsWithLetter = Boolean.valueOf(presenter.isLetter(first.charValue()));
                    }
                    if (Intrinsics.areEqual((Object) startsWithLetter, (Object) false)) {
                        nonLetters.add(next);
                    }
                }
                collection = (List) nonLetters;
            } else {
                LetterFilterPresenter presenter = LetterFilterPresenter.this;
                Collection matching = new ArrayList();
                for (Object next : iterable) {
                    Character first = StringsKt.getOrNull(((Author) next).getName(), 0);
                    boolean matches = false;
                    // Uses exact char comparison, so case matters: with letter 'a' the name "Abba"
                    // is dropped, and an empty name never matches.
                    if (first != null && first.charValue() == presenter.letter) {
                        matches = true;
                    }
                    if (matches) {
                        matching.add(next);
                    }
                }
                collection = (List) matching;
            }
            // The filtered list keeps the order of the source, and the string half of the pair is
            // always replaced with an empty string.
            return new Pair<List<Author>, String>(collection, "");
        }
    }

    @Override
    public VersionTag getScrollPos() {
        // Scroll position handling uses the AuthorsInteractor default, both for reading and for
        // writing.
        return AuthorsInteractor.super.getScrollPos();
    }

    @Override
    public void setScrollPos(VersionTag settings) {
        AuthorsInteractor.super.setScrollPos(settings);
    }
}
