/*
 * Runs the settings menu. Each of design, app language, song text size, chord notation and
 * instrument opens a list dialog with localized titles and the current value preselected. The
 * picked row is saved to AppPreferences, and the summaries on the settings view are refreshed or
 * the screen is reopened. Each list dialog carries a string tag: showDialog remembers it, and
 * onItemClick branches on it to know which preference a click sets. The view and dialog references
 * exist only between attachView and detachView; other actions go to CompositePresenter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MenuPresenter2 extends CompositePresenter implements ListView, SubfolderDialogListener {
    /**
     * Position i in DESIGNS, SONG_TEXT_SIZES and NOTATIONS matches row i of the title list built
     * for that dialog, so a clicked row maps directly to a value. Reordering one without the other
     * changes what gets saved.
     */
    private static final GuitarFinish[] DESIGNS = {GuitarFinish.Wood, GuitarFinish.Black, GuitarFinish.White};
    /**
     * Example: row 2 is shown as "18" and saves 18.
     */
    private static final int[] SONG_TEXT_SIZES = {12, 15, 18, 21, 24, 27};
    private static final LanguageId[] NOTATIONS = {LanguageId.EDefault, LanguageId.EGerman, LanguageId.ESpanish, LanguageId.EPolish, LanguageId.EPro};
    /** In the order of the chord screen's instrument list: row r is instrument code r + 1. */
    private static final Instrument[] INSTRUMENTS = {Instrument.EAcousticGuitar, Instrument.EUkulele, Instrument.EBalalaikaEEA, Instrument.EBalalaikaCEG, Instrument.EBalalaikaDFdA};

    private final PromptView router;
    /**
     * Set only when attachView receives a SongsScreenView. While it is null, updateView does
     * nothing and onAction opens no dialogs.
     */
    private SongsScreenView settingsView;
    /**
     * Set by showDialog for this presenter's own list tags; cleared on detach or dismissal.
     */
    private ItemListView dialog;
    /**
     * Tag of the last list dialog shown. It is not cleared on detach or dismissal, so onItemClick
     * always acts on the most recently shown tag.
     */
    private String dialogTag;

    public MenuPresenter2(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, PromptView router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    /**
     * Same order as DESIGNS.
     */
    private List<String> getDesignTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getLocalizer().getDesignWood());
        titles.add(getLocalizer().getDesignBlack());
        titles.add(getLocalizer().getDesignWhite());
        return titles;
    }

    private List<String> getSongTextSizeTitles() {
        List<String> titles = new ArrayList<>();
        for (int size : SONG_TEXT_SIZES) {
            titles.add(String.valueOf(size));
        }
        return titles;
    }

    /**
     * Same order as NOTATIONS: B, H, Si, P, Pro.
     */
    private List<String> getNotationTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getLocalizer().getNotationB());
        titles.add(getLocalizer().getNotationH());
        titles.add(getLocalizer().getNotationSi());
        titles.add(getLocalizer().getNotationP());
        titles.add(getLocalizer().getNotationPro());
        return titles;
    }

    /**
     * Same order as INSTRUMENTS, so row r lines up with instrument code r + 1.
     */
    private List<String> getInstrumentTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getLocalizer().getInstrumentGuitar());
        titles.add(getLocalizer().getInstrumentUkulele());
        titles.add(getLocalizer().getInstrumentBalalaikaEea());
        titles.add(getLocalizer().getInstrumentBalalaikaCeg());
        titles.add(getLocalizer().getInstrumentBalalaikaDFdA());
        return titles;
    }

    private int getNotationIndex() {
        // Returns -1 when the stored notation is not in NOTATIONS. updateView then shows an empty
        // summary, and the notation dialog receives -1 as its selection.
        return java.util.Arrays.asList(NOTATIONS).indexOf(getAppPreferences().getUserNotation());
    }

    /**
     * Falls back to 0 (Wood) for a design not in the table, so the title lookup in updateView
     * stays in range.
     */
    private int getDesignIndex() {
        GuitarFinish design = getAppPreferences().getDesign();
        for (int i = 0; i < DESIGNS.length; i++) {
            if (DESIGNS[i] == design) {
                return i;
            }
        }
        return 0;
    }

    private void updateView() {
        SongsScreenView view = this.settingsView;
        if (view == null) {
            return;
        }
        // Each title list is rebuilt from the localizer on every refresh.
        view.setDesignSummary(getDesignTitles().get(getDesignIndex()));
        view.setAppLanguageSummary(AppLanguages.INSTANCE.getLangName(getAppPreferences().getAppLanguage()));
        view.setSongTextSizeSummary(String.valueOf(getAppPreferences().getSongTextSize()));
        int notation = getNotationIndex();
        view.setUserNotationSummary(notation < 0 ? "" : getNotationTitles().get(notation));
        // Instrument code 1 maps to row 0 (guitar) and code 5 to row 4.
        view.setInstrumentSummary(getInstrumentTitles().get(getAppPreferences().getInstrument().getCode() - 1));
    }

    @Override
    public void attachView(DialogView view) {
        super.attachView(view);
        // Only a SongsScreenView gets summaries; any other view is handled by super alone.
        if (view instanceof SongsScreenView) {
            this.settingsView = (SongsScreenView) view;
            updateView();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Dropping the references stops later clicks or refreshes from touching a detached view.
        this.settingsView = null;
        this.dialog = null;
    }

    @Override
    public List<String> getSummaries() {
        // These five tags are this presenter's own list dialogs, in the same order as the cases in
        // onAction. showDialog relies on them being at indices 0 to 4, before super's tags.
        List<String> tags = new ArrayList<>();
        tags.add("MP.CDDT");
        tags.add("MP.CLDT");
        tags.add("MP.SSDT");
        tags.add("MP.CNDT");
        tags.add("MP.CIDT");
        tags.addAll(super.getSummaries());
        return tags;
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        super.showDialog(tag, dialogView);
        // subList(0, 5) covers only the five tags above; tags added by super go to super alone.
        // The dialog is handed this presenter through showItem.
        if (dialogView instanceof ItemListView && getSummaries().subList(0, 5).contains(tag)) {
            this.dialog = (ItemListView) dialogView;
            this.dialogTag = tag;
            this.dialog.showItem(this);
        }
    }

    /**
     * A new design or app language shows once the screen is built again, so the screen restarts;
     * a new text size shows in the song text.
     */
    @Override
    public void onItemClick(ItemListView dialog, int item) {
        // item is the clicked row index. It indexes the array that matches dialogTag, or for
        // language getAppLangIds, so the rows must match the title lists that onAction passed in.
        SongsScreenView view = this.settingsView;
        if ("MP.CDDT".equals(this.dialogTag)) {
            getAppPreferences().setDesign(DESIGNS[item]);
            if (view != null) {
                view.openActionScreen();
            }
        } else if ("MP.CLDT".equals(this.dialogTag)) {
            getAppPreferences().setAppLanguage(AppLanguages.INSTANCE.getAppLangIds().get(item));
            if (view != null) {
                view.openActionScreen();
            }
        } else if ("MP.SSDT".equals(this.dialogTag)) {
            getAppPreferences().setSongTextSize(SONG_TEXT_SIZES[item]);
            // Only the summary changes, so the screen is refreshed instead of reopened.
            updateView();
        } else if ("MP.CNDT".equals(this.dialogTag)) {
            getAppPreferences().setUserNotation(NOTATIONS[item]);
            updateView();
        } else if ("MP.CIDT".equals(this.dialogTag)) {
            getAppPreferences().setInstrument(INSTRUMENTS[item]);
            updateView();
        }
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        // dialogTag is kept; only the dialog reference is dropped.
        this.dialog = null;
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            // Each settings case returns true even without an attached view; the action counts as
            // handled although no dialog opens.
            case ChooseDesign:
                if (this.settingsView != null) {
                    this.settingsView.showListDialog("MP.CDDT", getLocalizer().getDesign(), getDesignTitles(), getDesignIndex(), null);
                }
                return true;
            case ChooseLanguage:
                if (this.settingsView != null) {
                    // The preselected row is the stored language's position in getAppLangIds, so
                    // language names and ids must share an order.
                    this.settingsView.showListDialog("MP.CLDT", getLocalizer().getAppLanguage(), AppLanguages.INSTANCE.getAppLangNames(), AppLanguages.INSTANCE.getAppLangIds().indexOf(getAppPreferences().getAppLanguage()), null);
                }
                return true;
            case SongSize:
                if (this.settingsView != null) {
                    int size = getAppPreferences().getSongTextSize();
                    // The loop keeps the last match. If the stored size is not one of the six, -1
                    // is passed as the selection.
                    int selected = -1;
                    for (int i = 0; i < SONG_TEXT_SIZES.length; i++) {
                        if (SONG_TEXT_SIZES[i] == size) {
                            selected = i;
                        }
                    }
                    this.settingsView.showListDialog("MP.SSDT", getLocalizer().getSongTextSize(), getSongTextSizeTitles(), selected, null);
                }
                return true;
            case ChooseNotation:
                if (this.settingsView != null) {
                    this.settingsView.showListDialog("MP.CNDT", getLocalizer().getNotation(), getNotationTitles(), getNotationIndex(), null);
                }
                return true;
            case ChooseInstrument:
                if (this.settingsView != null) {
                    this.settingsView.showListDialog("MP.CIDT", getLocalizer().getInstrument(), getInstrumentTitles(), getAppPreferences().getInstrument().getCode() - 1, null);
                }
                return true;
            case ShowDbInfo:
                // ShowDbInfo only calls router.hideProgress here.
                this.router.hideProgress();
                return true;
            case InviteFriend:
                String inviteTitle = getLocalizer().getGuitarSongs();
                // Language code "rus" picks the first store listing and any other language the
                // alternative one; a third listing goes to inviteFriendText as its second
                // argument.
                String storeUrl = Intrinsics.areEqual(getGsContext().getLanguage(), "rus") ? "https://play.google.com/store/apps/details?id=com.example.songbook" : "https://play.google.com/store/apps/details?id=com.example.songbook.alt";
                String inviteText = this.getLocalizer().inviteFriendText(
                        storeUrl,
                        "https://play.google.com/store/apps/details?id=com.example.songbook.pro");
                this.router.showConfirm(inviteTitle, inviteText);
                // Usage is logged with category "Set" and action "InviteFriend" after the
                // confirmation opens.
                AnalyticsLoggingKt.logUsage(this.getAnalytics(), "Set", "InviteFriend");
                return true;
            default:
                // Actions this menu does not know are handled by CompositePresenter.
                return super.onAction(action);
        }
    }
}
