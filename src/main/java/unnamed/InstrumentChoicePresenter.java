/*
 * Presenter for picking an instrument and showing the chord layouts for it. When an ItemListView2
 * attaches it subscribes to the interactor's accord list, then finds the accord for the instrument
 * stored in preferences and shows its layout names, with a toast when there are none. The
 * ChooseInstrument menu action opens a list dialog tagged "AIP.CIDT"; once showDialog reports that
 * dialog this presenter registers as its listener, and a click selects the instrument at that
 * index and refreshes the layouts. Dismissing the dialog or detaching the view unregisters it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InstrumentChoicePresenter extends CompositePresenter implements SubfolderDialogListener {
    /**
     * Assigned only by the accord subscription; read before that, updateAccordLayouts throws an
     * uninitialized-property exception.
     */
    private List<Accord> accords;
    /**
     * Non-null while the instrument dialog is registered; blocks opening a second dialog and makes
     * hasActions report true.
     */
    private ItemListView dialog;
    private ItemListView2 instrumentView;
    private final ChordInstrumentPresenter interactor;
    private final List<String> layoutNames;
    /**
     * Must stay in the same order as layoutNames, because a dialog index is used directly as an
     * index into this list.
     */
    private static final List<Instrument> INSTRUMENTS = CollectionsKt.listOf(Instrument.EAcousticGuitar, Instrument.EUkulele, Instrument.EBalalaikaEEA, Instrument.EBalalaikaCEG, Instrument.EBalalaikaDFdA);

    public InstrumentChoicePresenter(GsContext context, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ChordInstrumentPresenter interactor) {
        super(context, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.interactor = interactor;
        this.layoutNames = CollectionsKt.listOf(getLocalizer().getInstrumentGuitar(), getLocalizer().getInstrumentUkulele(), getLocalizer().getInstrumentBalalaikaEea(), getLocalizer().getInstrumentBalalaikaCeg(), getLocalizer().getInstrumentBalalaikaDFdA());
    }

    public final ChordInstrumentPresenter getInteractor() {
        return this.interactor;
    }

    /**
     * Passes null to showItem to remove this presenter as listener before dropping the reference;
     * does nothing when no dialog is registered.
     */
    private final void clearDialogListener() {
        if (this.dialog != null) {
            ItemListView itemListView = this.dialog;
            if (itemListView != null) {
                itemListView.showItem(null);
            }
            this.dialog = null;
        }
    }

    /**
     * Takes the first accord whose instrument equals the stored preference. No match and null
     * layouts both lead to an empty list, but only a match with null layouts is logged to
     * analytics. An empty list shows a toast first, and the view then receives the instrument and
     * the list, even when empty.
     */
    private final void updateAccordLayouts() {
        Instrument selected = getAppPreferences().getInstrument();
        List<Accord> accordList = this.accords;
        List<String> layouts = null;
        if (accordList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accords");
            throw null;
        }
        Accord found = null;
        Iterator<Accord> iterator = accordList.iterator();
        while (iterator.hasNext()) {
            Accord it = iterator.next();
            if (it.getInstrument() == selected) {
                found = it;
                break;
            }
        }
        if (found != null) {
            layouts = found.getLayouts();
        }
        if (layouts == null) {
            if (found != null) {
                AnalyticsLoggingKt.logError(getAnalytics(), "layouts==null", found.getAccordId() + " - " + found.getName());
            }
            layouts = CollectionsKt.emptyList();
        }
        if (layouts.isEmpty()) {
            ItemListView2 itemListView2 = this.instrumentView;
            if (itemListView2 != null) {
                ActivityUtil.showToast(itemListView2, getLocalizer().getAccordNotFound());
            }
        }
        ItemListView2 itemListView22 = this.instrumentView;
        if (itemListView22 != null) {
            itemListView22.showItemNames(selected, layouts);
        }
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // A view may implement both ItemListView2 and AuthorsView, in which case both branches
        // run.
        if (view instanceof ItemListView2) {
            this.instrumentView = (ItemListView2) view;
            final class AccordsLoadedCallback extends Lambda implements Function1<List<? extends Accord>, Unit> {
                AccordsLoadedCallback() {
                    super(1);
                }

                public final void onAccordsLoaded(List<Accord> accords) {
                    Intrinsics.checkNotNullParameter(accords, "accords");
                    InstrumentChoicePresenter.this.accords = accords;
                    InstrumentChoicePresenter.this.updateAccordLayouts();
                }

                @Override
                public Unit invoke(Object list) {
                    onAccordsLoaded((List<Accord>) list);
                    return Unit.INSTANCE;
                }
            }
            // Each qualifying attach subscribes again; each delivered list replaces accords and
            // refreshes the layouts.
            this.interactor.observeItems().subscribeSuccess(new AccordsLoadedCallback());
        }
        if (view instanceof AuthorsView) {
            Chord chord = this.interactor.getChord();
            AuthorsView authorsView = (AuthorsView) view;
            String title = chord.render(true, false);
            authorsView.showAuthor(title);
        }
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        // Only the instrument list dialog is claimed here; other tags are handled by the
        // superclass alone.
        if (Intrinsics.areEqual(tag, "AIP.CIDT") && (dialogView instanceof ItemListView)) {
            ItemListView it = (ItemListView) dialogView;
            this.dialog = it;
            it.showItem(this);
        }
    }

    @Override
    public void onItemClick(ItemListView dialog, int itemIndex) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The index maps straight into INSTRUMENTS; an index outside its five entries throws
        // IndexOutOfBoundsException.
        Instrument instrument = INSTRUMENTS.get(itemIndex);
        this.interactor.selectInstrument(instrument);
        updateAccordLayouts();
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        clearDialogListener();
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
    }

    @Override
    public void onResume() {
        super.onResume();
        AuthorsView view = getView();
        if (view != null) {
            view.applyFilter(MenuAction.ChooseInstrument, true);
        }
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (action == MenuAction.ChooseInstrument) {
            // While a dialog is registered the action is declined with false, so no second dialog
            // is opened.
            if (this.dialog != null) {
                return false;
            }
            // Preselects the entry at code minus one, so an instrument with code 1 highlights the
            // first name.
            int layoutSelected = getAppPreferences().getInstrument().getCode() - 1;
            DialogView dialogView = this.instrumentView;
            if (dialogView != null) {
                dialogView.showListDialog("AIP.CIDT", getLocalizer().getInstrument(), this.layoutNames, layoutSelected, null);
            }
            AnalyticsLoggingKt.logUsage(getAnalytics(), "AccIF", "choose_instr");
            return true;
        }
        return super.onAction(action);
    }

    @Override
    public void detachView() {
        super.detachView();
        this.instrumentView = null;
        clearDialogListener();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The interactor is destroyed together with this presenter.
        this.interactor.destroy();
    }

    @Override
    public boolean hasActions() {
        // Reports pending work while the instrument dialog is open, in addition to what the
        // superclass reports.
        return this.dialog != null || super.hasActions();
    }

    @Override
    public List<String> getSummaries() {
        // This presenter's dialog tag is put ahead of the superclass tags.
        List<String> summaries = CollectionsKt.arrayListOf("AIP.CIDT");
        summaries.addAll(super.getSummaries());
        return summaries;
    }
}
