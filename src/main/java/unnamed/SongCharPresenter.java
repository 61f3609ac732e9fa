package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Presents a title and a character list taken from the song list it owns: the songs' index
 * letters, as TitledCharPresenter gives the authors' ones.
 */
public final class SongCharPresenter extends BasePresenter3 implements TitledScreen {
    private final ListInteractor childInteractor;
    private final ObservableChain<List<Character>> characterList;
    private final String title;

    public SongCharPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, ListInteractor childInteractor) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(childInteractor, "childInteractor");
        this.childInteractor = childInteractor;
        this.title = childInteractor.getTitle();
        // Each emission becomes the characters of the pair's string part.
        this.characterList = SequenceExtensionsKt.map(childInteractor.getSongsFlow(), pair -> StringsKt.toList(pair.getSecond()));
    }

    @Override
    public void destroy() {
        super.destroy();
        this.childInteractor.destroy();
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ObservableChain<List<Character>> getCharacterList() {
        return this.characterList;
    }
}
