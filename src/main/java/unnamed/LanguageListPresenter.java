/*
 * Drives the language management screen. When a LanguageListView attaches, it shows progress,
 * loads the languages and switches to content or an empty state, and on a first visit it shows a
 * one-time info dialog. Tapping a removed language restores it straight away. Tapping any other
 * language stores its id in pendingLangId and opens a confirm dialog tagged LLP.RLDT. showDialog
 * captures that dialog and registers this presenter as its listener, so onDialogAccepted can
 * request the removal and flag the item. Cancelling or detaching unhooks the dialog. Views are
 * nulled on detach, so every async callback checks for a view first.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageListPresenter extends ListPresenter<GsLanguage> implements DialogListener {
    private final LanguageListProvider langListInteractor;
    private final LangIdPresenter modifyLangInteractor;
    /**
     * Confirm-remove dialog, set only by showDialog for the LLP.RLDT tag and cleared by
     * dismissDialog. While it is set, hasActions returns true.
     */
    private ListenerHandle languageDialog;
    /**
     * Set only when a LanguageListView attaches and nulled in detachView. Callbacks read it when
     * they run and skip UI work if it is null.
     */
    private LanguageListView langListView;
    /**
     * Id of the language waiting for removal confirmation. onDialogAccepted sends whatever value
     * this field holds when it runs.
     */
    private int pendingLangId;

    public LanguageListPresenter(
            GsContext gsContext,
            AppPreferences2 appPreferences,
            Analytics analytics,
            LibraryRepository dbInteractor,
            LanguageListProvider langListInteractor,
            LangIdPresenter modifyLangInteractor
    ) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(langListInteractor, "langListInteractor");
        Intrinsics.checkNotNullParameter(modifyLangInteractor, "modifyLangInteractor");
        this.langListInteractor = langListInteractor;
        this.modifyLangInteractor = modifyLangInteractor;
        // Starts at -1 until a language that is not removed is tapped.
        this.pendingLangId = -1;
    }

    /**
     * position indexes the current item list, so an out-of-range value throws from List.get. Only
     * the restore path changes data right away. The remove path only stores the id and asks for
     * confirmation, and nothing changes until onDialogAccepted.
     */
    public final void onLangSelected(int position) {
        List<GsLanguage> items = this.query().getItems();
        GsLanguage lang = items.get(position);
        if (lang.isRemoved()) {
            // Restore a removed language, then clear its removed mark in the list
            this.modifyLangInteractor.fetchLangId(lang.getId())
                    .subscribe(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer newId) {
                            // The id emitted by fetchLangId is the one cleared, which may differ
                            // from the tapped item's id.
                            uncheckLang(newId);
                            return Unit.INSTANCE;
                        }
                    }, new Function1<Exception, Unit>() {
                        @Override
                        public Unit invoke(Exception e) {
                            // The view is read when the error arrives because it may have detached
                            // in the meantime. This path passes true to showError, and the removal
                            // path passes false.
                            LanguageListView v = LanguageListPresenter.this.langListView;
                            if (v != null) {
                                ActivityUtil.showError(v, LanguageListPresenter.this.getLocalizer(), e, true);
                            }
                            return Unit.INSTANCE;
                        }
                    });
        } else {
            // Stored before the dialog opens so the accept handler knows which language to remove.
            // A later tap overwrites it.
            this.pendingLangId = lang.getId();
            LanguageListView v = this.langListView;
            if (v != null) {
                // The LLP.RLDT tag has to match the tag checked in showDialog. Otherwise the
                // dialog is never captured and accepting it does nothing here.
                DialogView.DialogViewDefaults.showAlertDialog$default(
                        v,
                        "LLP.RLDT",
                        null,
                        this.getLocalizer().getAreYouSureToRemoveLang(),
                        this.getLocalizer().getRemove(),
                        this.getLocalizer().getCancel(),
                        null,
                        true,
                        34,
                        null
                );
            }
        }
    }

    @Override
    public void showScrollPosition(int position) {
        // no-op for lang list
    }

    public void onItemAction(int position) {
        // no-op for lang list
    }

    /**
     * Replaces the items and then chooses the state from the resulting count. For example, an
     * empty list gives count 0 and the empty state, and three languages give content.
     */
    private void setLangs(List<GsLanguage> langs) {
        this.query().setItems(langs);
        int count = this.query().getCount();
        if (count > 0) {
            this.showContent();
        } else {
            this.showEmpty();
        }
    }

    /**
     * Linear search that stops at the first item with a matching id. If no item matches, nothing
     * changes. For items with ids 4, 7 and 9 and an id of 7, index 1 is flagged as removed and the
     * view is given position 1.
     */
    private void checkLang(int id) {
        List<GsLanguage> items = this.query().getItems();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            List<GsLanguage> items2 = this.query().getItems();
            items2.get(index).setRemoved(true);
            ItemsView v = this.langListView;
            if (v != null) {
                v.setPosition(index);
            }
        }
    }

    /**
     * Same search as checkLang but clears the removed flag. For example, with ids 4, 7 and 9, an
     * id of 9 clears index 2. An unknown id leaves the list unchanged.
     */
    private void uncheckLang(int id) {
        List<GsLanguage> items = this.query().getItems();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            List<GsLanguage> items2 = this.query().getItems();
            items2.get(index).setRemoved(false);
            ItemsView v = this.langListView;
            if (v != null) {
                v.setPosition(index);
            }
        }
    }

    @Override
    public boolean hasActions() {
        // True while the remove dialog is held; otherwise the result comes from the base list
        // presenter.
        return this.languageDialog != null || super.hasActions();
    }

    @Override
    public void onDialogShown(ListenerHandle holder) {
        DialogListener.super.onDialogShown(holder);
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Base attach runs first. The two instanceof branches are independent, so a view that
        // implements both interfaces gets both treatments.
        super.attachView(view);
        if (view instanceof LanguageListView) {
            this.langListView = (LanguageListView) view;
            // Progress stays visible until the load's success callback calls setLangs, which
            // replaces it with content or the empty state.
            this.showProgress();
            this.langListInteractor.loadLanguages(true)
                    .subscribeSuccess(new Function1<List<GsLanguage>, Unit>() {
                        @Override
                        public Unit invoke(List<GsLanguage> langs) {
                            setLangs(langs);
                            return Unit.INSTANCE;
                        }
                    });
            // The preference flag is set right after the dialog is requested, so later attaches
            // skip this dialog.
            if (!this.getAppPreferences().isManageLangsScreenShowed()) {
                DialogView.DialogViewDefaults.showAlertDialog$default(
                        view,
                        "LLP.IDT",
                        null,
                        this.getLocalizer().getDownloadAndRemoveLangDialogMessage(),
                        null,
                        this.getLocalizer().getOk(),
                        null,
                        false,
                        106,
                        null
                );
                this.getAppPreferences().setManageLangsScreenShowed(true);
            }
        }
        // An AuthorsView gets the localized manage-languages heading through showAuthor.
        if (view instanceof AuthorsView) {
            AuthorsView v = (AuthorsView) view;
            String title = this.getLocalizer().getLangsManage();
            v.showAuthor(title);
        }
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogPresenter) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogPresenter, "dialogView");
        super.showDialog(tag, dialogPresenter);
        // Only a ListenerHandle shown under LLP.RLDT is kept. Registering as its listener is what
        // routes accept and cancel back to this presenter.
        if (Intrinsics.areEqual(tag, "LLP.RLDT") && dialogPresenter instanceof ListenerHandle) {
            this.languageDialog = (ListenerHandle) dialogPresenter;
            ((ListenerHandle) dialogPresenter).addListener(this);
        }
    }

    @Override
    public void onDialogAccepted(ListenerHandle handler) {
        Intrinsics.checkNotNullParameter(handler, "dialog");
        // Accepts from any dialog other than the held remove dialog are ignored.
        if (Intrinsics.areEqual(handler, this.languageDialog)) {
            // Logs the pending id, for example "remove lang 12" when pendingLangId is 12.
            AnalyticsLoggingKt.logUsage(this.getAnalytics(), "LMF", "remove lang " + this.pendingLangId);
            this.modifyLangInteractor.fetchLangIdAlt(this.pendingLangId)
                    .subscribe(new Function1<Integer, Unit>() {
                        @Override
                        public Unit invoke(Integer newId) {
                            // The emitted id is flagged as removed, and the view is moved to its
                            // position if the id is found in the list.
                            checkLang(newId);
                            return Unit.INSTANCE;
                        }
                    }, new Function1<Exception, Unit>() {
                        @Override
                        public Unit invoke(Exception e) {
                            LanguageListView v = LanguageListPresenter.this.langListView;
                            if (v != null) {
                                ActivityUtil.showError(v, LanguageListPresenter.this.getLocalizer(), e, false);
                            }
                            return Unit.INSTANCE;
                        }
                    });
        }
    }

    @Override
    public void onDialogCancelled(ListenerHandle handler) {
        Intrinsics.checkNotNullParameter(handler, "dialog");
        // Cancelling only unhooks the dialog; pendingLangId keeps its value until the next tap.
        this.dismissDialog();
    }

    @Override
    public void onDialogDismissed(ListenerHandle handler) {
    }

    /**
     * Calls addListener with null on the held dialog before dropping it. If no dialog is held, it
     * only sets the field to null again.
     */
    private void dismissDialog() {
        if (this.languageDialog != null) {
            this.languageDialog.addListener(null);
        }
        this.languageDialog = null;
    }

    @Override
    public List<String> getSummaries() {
        // A new mutable list with LLP.RLDT first, followed by the base presenter's entries.
        List<String> list = CollectionsKt.mutableListOf(new String[]{"LLP.RLDT"});
        list.addAll(super.getSummaries());
        return list;
    }

    @Override
    public void detachView() {
        // The view is cleared before the dialog is unhooked, so callbacks that arrive later find
        // no view and skip UI updates.
        super.detachView();
        this.langListView = null;
        this.dismissDialog();
    }

    /**
     * These static helpers forward to private members of the given instance. access$getStateFrom
     * returns the localizer, and access$getViewFrom returns the current list view, which may be
     * null.
     */
    public static final void access$setLangs(LanguageListPresenter $this, List langs) {
        $this.setLangs(langs);
    }

    public static final void access$checkLang(LanguageListPresenter $this, int id) {
        $this.checkLang(id);
    }

    public static final void access$uncheckLang(LanguageListPresenter $this, int id) {
        $this.uncheckLang(id);
    }

    public static final Localizer access$getStateFrom(LanguageListPresenter $this) {
        return $this.getLocalizer();
    }

    public static final LanguageListView access$getViewFrom(LanguageListPresenter $this) {
        return $this.langListView;
    }
}
