/*
 * Gives a titled screen a fixed title and a chain of character lists, and ties the child
 * presenter's lifetime to its own. Both constructors fill the three final fields, and the getters
 * return them as stored.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presents a title and a character list taken from the child interactor, which it owns: the authors' index letters,
 * or, given the title and the chain, those of any list (the songs' ones).
 */
public final class TitledCharPresenter extends BasePresenter3 implements TitledScreen {
    private final BasePresenter3 childInteractor;
    private final ObservableChain<List<Character>> characterList;
    private final String title;

    public TitledCharPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, MainScreenViewModel childInteractor) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(childInteractor, "childInteractor");
        this.childInteractor = childInteractor;
        // Read once, so later title changes in the child are not reflected.
        this.title = childInteractor.getTitle();
        // Each pair from the authors flow becomes the characters of its string.
        this.characterList = SequenceExtensionsKt.map(childInteractor.getAuthorsFlow(), (Function1) PairToCharsMapper.INSTANCE);
    }

    /**
     * Only childInteractor is null-checked here, so title and characterList may be null.
     */
    public TitledCharPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, BasePresenter3 childInteractor, String title, ObservableChain<List<Character>> characterList) {
        super(gsContext, appPreferences, analytics);
        Intrinsics.checkNotNullParameter(childInteractor, "childInteractor");
        this.childInteractor = childInteractor;
        this.title = title;
        this.characterList = characterList;
    }

    /**
     * The child is destroyed after this presenter; release calls this too, so both paths end the
     * child.
     */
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
