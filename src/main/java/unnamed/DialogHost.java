/*
 * Presenter behind the print menu action. On attach it subscribes to the song loader if no load
 * subscription is held, and it keeps a copy of the delivered list. On Print it collects the songs,
 * checks the paid inventory, and passes song and author id pairs to the print interactor along
 * with the attached screen. Detaching ends the load subscription and forgets the screen.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;

/**
 * Prints the screen's songs (the given list, else the loaded ones) through the system print
 * service. Printing is a paid feature: without it the action is refused.
 */
public class DialogHost extends BasePresenter {

    /**
     * A screen that hosts dialogs: told when it is ready for them.
     */
    public interface DialogListener {
        void onReady();

        Unit getModuleHolder();
    }

    private final SortableList<SongRecord> songs;
    private final LoadSasInteractor loadSasInteractor;
    private final BillingController billingInteractor;
    private final SongPrintView printInteractor;
    private final MainRouter router;
    /**
     * When songs is null, a print made before the load delivers finds this list empty and is not
     * handled.
     */
    private List<SongRecord> loadedSongs = new ArrayList<>();
    private Screen2 screen;
    private Flaggable subscription;

    public DialogHost(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SortableList<SongRecord> songs, LoadSasInteractor loadSasInteractor, BillingController billingInteractor, SongPrintView printInteractor, MainRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        wb.e(loadSasInteractor, "loadSasInteractor");
        wb.e(billingInteractor, "billingInteractor");
        wb.e(printInteractor, "printInteractor");
        wb.e(router, "router");
        this.songs = songs;
        this.loadSasInteractor = loadSasInteractor;
        this.billingInteractor = billingInteractor;
        this.printInteractor = printInteractor;
        this.router = router;
    }

    @Override
    public void attachView(DialogView view) {
        wb.e(view, "view");
        super.attachView(view);
        // Only a Screen2 view can print. Any other view leaves screen as it was, and Print is
        // refused while screen is null.
        if (view instanceof Screen2) {
            this.screen = (Screen2) view;
        }
        // The null check keeps repeated attaches from starting a second load while a subscription
        // is held.
        if (this.subscription == null) {
            this.subscription = this.loadSasInteractor.loadSas().subscribe((list) -> {
                // The delivered list is copied, so the presenter holds its own list.
                this.loadedSongs = new ArrayList<>(list);
                return Unit.INSTANCE;
            }, (e) -> {
                AnalyticsLoggingKt.logException(this.getAnalytics(), "DHLS", e);
                return Unit.INSTANCE;
            });
        }
    }

    private List<SongRecord> getSongsToPrint() {
        if (this.songs == null) {
            return this.loadedSongs;
        }
        List<SongRecord> result = new ArrayList<>();
        // Takes a snapshot of the sortable list in its current order, from index 0 to getCount() -
        // 1.
        for (int i = 0; i < this.songs.getCount(); i++) {
            result.add(this.songs.getItem(i));
        }
        return result;
    }

    @Override
    public boolean onAction(MenuAction action) {
        wb.e(action, "action");
        if (action != MenuAction.Print) {
            return super.onAction(action);
        }
        List<SongRecord> list = getSongsToPrint();
        Screen2 current = this.screen;
        // Returning false tells the caller the action was not handled: there is nothing to print
        // or no screen that can print.
        if (list.isEmpty() || current == null) {
            return false;
        }
        if (!this.billingInteractor.isInventoryReady()) {
            AnalyticsLoggingKt.logUsage(getAnalytics(), "U", "print_unpaid");
            return true;
        }
        // Builds one pair per song, in list order: the song guid first, then the author guid.
        List<Pair<Guid, Guid>> guids = new ArrayList<>();
        for (SongRecord sa : list) {
            guids.add(new Pair<>(sa.getSongGuid(), sa.getAuthorGuid()));
        }
        this.printInteractor.printSongs(current, guids);
        return true;
    }

    @Override
    public void detachView() {
        super.detachView();
        Flaggable subscription = this.subscription;
        if (subscription != null) {
            subscription.reset();
        }
        // Nulling subscription lets the next attach load the songs again.
        this.subscription = null;
        this.screen = null;
    }
}
