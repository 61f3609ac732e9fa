package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The song's info and comments screen: the rows that InfoPresenter builds for the song (name,
 * rating, sender, links, text, comments) are loaded on the first attach and handed to the view.
 */
public final class SongCommentsPresenter extends ListPresenter<String> implements AboutView.Listener {
    private final InfoPresenter interactor;
    private final MainRouter router;
    private LangsView rowsView;
    private Flaggable loading;

    public SongCommentsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor,
            InfoPresenter interactor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.interactor = interactor;
        this.router = router;
    }

    /**
     * The rows the screen's adapter shows.
     */
    public final ArrayDataSource<String> getItems() {
        return query();
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        if (view instanceof LangsView) {
            rowsView = (LangsView) view;
            if (loading == null) {
                loading = interactor.loadLines().subscribeSuccess(new RowsLoadedCallback());
            } else {
                // A copy: the view refills this same data source from the list it gets.
                rowsView.showLangs(new ArrayList<>(query().getItems()));
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        rowsView = null;
    }

    public final void pause() {
        onPause();
    }

    public final void resume() {
        onResume();
    }

    /**
     * A tapped row that holds a link opens its first one.
     */
    @Override
    public void onLangSelected(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        int start = text.indexOf("http");
        if (start >= 0) {
            int end = start;
            while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
                end++;
            }
            router.navigateToWeb(text.substring(start, end), interactor.getTitle());
        }
    }

    private final class RowsLoadedCallback extends Lambda implements Function1<List<String>, Unit> {
        RowsLoadedCallback() {
            super(1);
        }

        @Override
        public Unit invoke(List<String> rows) {
            Intrinsics.checkNotNullParameter(rows, "rows");
            LangsView view = SongCommentsPresenter.this.rowsView;
            if (view != null) {
                view.showLangs(rows);
            } else {
                SongCommentsPresenter.this.loading = null;
            }
            return Unit.INSTANCE;
        }
    }
}
