/*
 * Presenter for news items: it reads and marks them through the library repository, and copies
 * items delivered by the item service into that repository.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NewsViewModel extends BasePresenter3 {
    private final LibraryRepository dbInteractor;
    private final ItemService taskServiceInteractor;

    public NewsViewModel(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ItemService taskServiceInteractor) {
        super(gsContext, appPreferences, analytics);
        this.dbInteractor = dbInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
    }

    public final Single<News> getNewsItems() {
        return this.dbInteractor.observeNews();
    }

    public final Subscribable saveNewsItem(News newsItem) {
        return this.dbInteractor.markNewsRead(newsItem);
    }

    // Stores every news item delivered by the task service.
    public final void observeNewsItems() {
        // The success callback receives News values; subscription errors are not handled here.
        this.taskServiceInteractor.getSettings().subscribeSuccess(new Function1<News, Unit>() {
            @Override
            public Unit invoke(News news) {
                // Null deliveries are skipped rather than stored.
                if (news != null) {
                    // Starts the add through the interface's default subscribe with no callback,
                    // so its outcome is not observed.
                    Subscribable.DefaultImpls.subscribe(NewsViewModel.this.dbInteractor.addNewsItem(news), null, 1, null);
                }
                return Unit.INSTANCE;
            }
        });
    }
}
