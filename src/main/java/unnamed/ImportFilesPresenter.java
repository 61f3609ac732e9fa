/*
 * Adds an import-from-file menu action. Choosing it sets awaitingFilePick and opens a file picker
 * at the downloads folder. A PickFilesScreen result that arrives with the flag set hands the
 * chosen paths to CountQuery.countByNames. The integer that the query emits is shown in a toast
 * through the localizer, and an exception is shown as an error. The flag is cleared after each
 * matching result, whether or not paths came back.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class ImportFilesPresenter extends BasePresenter2 {
    private final CountQuery interactor;
    private final ContentView router;

    /**
     * True from opening the picker until its result; a PickFilesScreen result that arrives while
     * this is false is ignored.
     */
    private boolean awaitingFilePick;

    public ImportFilesPresenter(GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            CountQuery interactor,
            ContentView router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.interactor = interactor;
        this.router = router;
    }

    @Override
    public void updateMenu() {
        super.updateMenu();
        AuthorsView view = getView();
        if (view != null) {
            // Whether the action is enabled comes from the base class's isEnabled().
            view.applyFilter(MenuAction.ImportFromFile, isEnabled());
        }
    }

    @Override
    public void onScreenResult(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");
        super.onScreenResult(location, data);
        // Base handling runs for every result first; the import follows only for this screen with
        // the flag set.
        if (location == Screen.PickFilesScreen && this.awaitingFilePick) {
            List<String> list = data.getStringList(ExtraKey.Paths);
            // A missing path list imports nothing but still clears the flag below.
            if (list != null) {
                // Success callback: formats the emitted integer with loadedSongsText and shows the
                // text as a toast.
                final class ItemSelectionHandler extends Lambda implements Function1<Integer, Unit> {
                    public final void onItemSelected(int index) {
                        // The view is looked up when the result arrives; if none is attached by
                        // then, the message is dropped.
                        AuthorsView view = ImportFilesPresenter.this.getView();
                        if (view != null) {
                            ActivityUtil.showToast(view, ImportFilesPresenter.this.getLocalizer().loadedSongsText(index));
                        }
                    }

                    ItemSelectionHandler() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value) {
                        // The boxed value is read through Number, so any numeric box is accepted
                        // here.
                        onItemSelected(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }

                }

                final class ErrorHandler extends Lambda implements Function1<Exception, Unit> {
                    /**
                     * Error callback: shows the exception on the view present at that moment, or
                     * drops it if there is none.
                     */
                    public final void onError(Exception error) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        AuthorsView view = ImportFilesPresenter.this.getView();
                        if (view != null) {
                            ActivityUtil.showError(view, ImportFilesPresenter.this.getLocalizer(), error, false);
                        }
                    }

                    ErrorHandler() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object value) {
                        onError((Exception) value);
                        return Unit.INSTANCE;
                    }

                }

                this.interactor.countByNames(list).subscribe(new ItemSelectionHandler(), new ErrorHandler());
            }
            this.awaitingFilePick = false;
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action == MenuAction.ImportFromFile) {
            // Set before the picker opens so its result is recognised. The picker starts in the
            // downloads folder.
            this.awaitingFilePick = true;
            String path = getGsContext().getDownloadsDir().getName2();
            this.router.openFilePicker(path);
            return true;
        }
        return super.onAction(action);
    }

}
