/*
 * Presenter that hands selection and counting to two interactors. selectItems passes the checked
 * authors, with a false flag, to the library repository's updateAuthorFlags and returns its
 * Subscribable. countByNames asks the item service to search by the given names, with null and -1
 * as the other arguments.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FileActionPresenter extends BasePresenter3 implements CountQuery, Selectable2<Author> {
    private final LibraryRepository dbInteractor;
    private final ItemService taskServiceInteractor;

    public FileActionPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics,
                               LibraryRepository dbInteractor, ItemService taskServiceInteractor) {
        super(gsContext, appPreferences, analytics);
        this.dbInteractor = dbInteractor;
        this.taskServiceInteractor = taskServiceInteractor;
    }

    @NotNull
    @Override
    public Subscribable selectItems(@NotNull List<? extends Author> checked) {
        return dbInteractor.updateAuthorFlags((List<Author>) checked, false);
    }

    @NotNull
    @Override
    public Single<Integer> countByNames(@NotNull List<String> items) {
        return taskServiceInteractor.searchItems(null, items, -1);
    }
}
