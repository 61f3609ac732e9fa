/*
 * Presents the audio settings screen: it shows whether an audio folder path is stored, shows that
 * path, and lets the user choose the print accords layout placement from a list dialog. Views
 * arrive through attachView and showDialog, and the presenter keeps the settings view and the
 * placement dialog in fields until detachView clears both. Menu actions open the folder picker,
 * clear the stored path or open the placement dialog. Picker results return through
 * onLocationChanged, which swaps storage permissions and saves the new path. After each change,
 * updateView rereads preferences and pushes them to the settings view if one is attached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AudioFolderPresenter extends CompositePresenter implements ListView, SubfolderDialogListener {
    /**
     * Receives the external directory name when folder picking starts.
     */
    private final ScreenViewCallbacks router;
    /**
     * Set only while an AudioSettingsView is attached, so every use is null-checked: actions and
     * picker results can arrive while no view is present.
     */
    private AudioSettingsView settingsView = null;
    /**
     * The list dialog opened with tag "MSP.CPALDT". Clicks count only when they come from this
     * instance, and while it is held hasActions returns true.
     */
    private ItemListView dialog;
    /**
     * Built on first use. Its order ties dialog rows to placements, so row 1 maps to EBelowText.
     */
    private final Lazy accordsLayouts = LazyKt.lazy(AccordsLayoutsSupplier.INSTANCE);

    /**
     * Kotlin property reference metadata for the lazily delegated list, filled once by the static
     * block below.
     */
    static final KProperty<Object>[] $$delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioFolderPresenter.class), "drawAccordsLayoutsValues", "getDrawAccordsLayoutsValues()Ljava/util/List;");
        Reflection.property1(property);
        properties[0] = property;
        $$delegatedProperties = properties;
    }

    public AudioFolderPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, ScreenViewCallbacks router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    /**
     * Passes null to showItem, which unhooks this presenter from the dialog, then drops the
     * reference so later clicks from that dialog no longer match.
     */
    private final void clearDialog() {
        ItemListView currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.showItem(null);
        }
        this.dialog = null;
    }

    private final List<LabelPlacement> getAccordsLayouts() {
        return (List<LabelPlacement>) this.accordsLayouts.getValue();
    }

    /**
     * Hands the name of the context's external directory to the router's showText.
     */
    private final void openFolderPicker() {
        String path = getGsContext().getExternalDir().getName2();
        this.router.showText(path);
    }

    private final void updateView() {
        // Reads the path from preferences and decodes it through UriWrapper on every refresh.
        String path = new UriWrapper(getAppPreferences().getAudioFolderPath()).toDecodedString();

        final AudioSettingsView view = this.settingsView;
        // The auto-search box is checked exactly when a path is stored. Setting the path to an
        // empty string, as onAction does, unchecks it.
        if (view != null)
            view.setAutoSearchChecked(path.length() > 0);

        final AudioSettingsView view2 = this.settingsView;
        if (view2 != null)
            view2.setAudioFolderPathSummary(path);

        // The stored placement is shown as its localized title through LabelPlacementTitles.
        final LabelPlacement placement = getAppPreferences().getPrintAccordsLayout();
        final AudioSettingsView view3 = this.settingsView;
        if (view3 != null)
            view3.setPrintAccordsLayoutsSummary(LabelPlacementTitles.getTitle(getLocalizer(), placement));
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);

        // Other view kinds only reach the parent. A settings view is kept and filled at once so it
        // never shows stale values.
        if (view instanceof AudioSettingsView) {
            this.settingsView = (AudioSettingsView) view;
            updateView();
        }
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        // Only item-list dialogs are handled. Each one gets this presenter as its listener, but
        // only the placement tag is remembered for onItemClick.
        if (dialogView instanceof ItemListView) {
            if (Intrinsics.areEqual(tag, "MSP.CPALDT"))
                this.dialog = (ItemListView) dialogView;

            ((ItemListView) dialogView).showItem(this);
        }
    }

    @Override
    public void onNewFolderRequested(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onSubfolderDialogDismissed(ItemListView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        clearDialog();
    }

    @Override
    public void onItemClick(ItemListView dialog, int position) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (Intrinsics.areEqual(dialog, this.dialog)) {
            // The position indexes the placement list, so row 2 stores EHide. A row outside the
            // list throws.
            LabelPlacement placement = this.getAccordsLayouts().get(position);
            this.getAppPreferences().setPrintAccordsLayout(placement);
        }

        // Runs for clicks from any dialog, so the summary always reflects the stored preference.
        updateView();
    }

    @Override
    public boolean hasActions() {
        return dialog != null || super.hasActions();
    }

    @Override
    public void onLocationChanged(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");

        // Results from other screens are ignored, including the refresh at the end.
        if (location == Screen.PickFolderScreen) {
            List<String> paths = data.getStringList(ExtraKey.Paths);
            // Stays null only when the bundle has no paths list, which leads to the verbose log
            // below. An empty list still counts as received.
            Unit unitValue = null;
            if (paths != null) {
                LogExtensionsKt.warning(getLogger(), Intrinsics.stringPlus("Receive url: ", paths));
                if (!paths.isEmpty()) {
                    // Only the first path is used. Picking the path already stored skips the
                    // permission swap and leaves only the refresh.
                    String path = paths.get(0);
                    String currentPath = getAppPreferences().getAudioFolderPath();
                    if (!Intrinsics.areEqual(currentPath, path)) {
                        try {
                            // Give up access to the previous folder before taking the new one
                            if (currentPath.length() > 0) {
                                getGsContext().resolveStorageDir(currentPath).releasePermission();
                            }

                            LogExtensionsKt.info(getLogger(), Intrinsics.stringPlus("Pick file path = ", path));
                            // The new path is saved before its permission is taken. If
                            // checkPermission throws, the new path stays stored and the old
                            // permission is already released.
                            getAppPreferences().setAudioFolderPath(path);

                            getGsContext().resolveStorageDir(path).checkPermission();
                        } catch (final ErrorCodeException error) {
                            // The error is logged now and shown through runWhenAttached, which
                            // receives ShowPickError.
                            LogExtensionsKt.logError(getLogger(), "Pick file error", error);
                            class ShowPickError extends Lambda implements ValueSource<Unit> {
                                ShowPickError() {
                                    super(0);
                                }

                                @Override
                                public Unit getValue() {
                                    reportError();
                                    return Unit.INSTANCE;
                                }

                                public final void reportError() {
                                    // Reads the field when the lambda runs rather than when the
                                    // error was caught, and shows the error code only if a
                                    // settings view is attached at that moment.
                                    AudioSettingsView view = AudioFolderPresenter.this.settingsView;
                                    if (view != null)
                                        ActivityUtil.showError(view, getLocalizer(), error.getErrorCode());
                                }
                            }

                            runWhenAttached(new ShowPickError());
                        }
                    }
                }
                unitValue = Unit.INSTANCE;
            }

            if (unitValue == null) {
                LogExtensionsKt.verbose(getLogger(), Intrinsics.stringPlus("Empty paths list, data = ", data));
            }

            // Refreshes so the summary and checkbox show the newly stored path, or the unchanged
            // one.
            updateView();
        }
    }

    @Override
    public List<String> getSummaries() {
        // The only summary key is the same tag used by showListDialog and matched in showDialog.
        return CollectionsKt.listOf("MSP.CPALDT");
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case AutoSearchAudioFiles: {
                // Null when no view is attached, which falls through to the clearing branch.
                Boolean value = this.settingsView == null ? null : this.settingsView.getAutoSearchChecked();
                // Checked opens the picker so a folder can be chosen. Unchecked erases the stored
                // path, which updateView then shows as unchecked.
                if (Intrinsics.areEqual(value, Boolean.TRUE)) {
                    this.openFolderPicker();
                } else {
                    this.getAppPreferences().setAudioFolderPath("");
                    this.updateView();
                }
                return true;
            }
            case AudioFolderPath: {
                this.openFolderPicker();
                return true;
            }
            case PrintAccordsLayouts: {
                LabelPlacement placement = getAppPreferences().getPrintAccordsLayout();
                // The index of the stored placement marks the preselected row. It is -1 if the
                // stored value is not in the list.
                int position = getAccordsLayouts().indexOf(placement);

                DialogView dialog = this.settingsView;
                if (dialog != null) {
                    String title = getLocalizer().getDrawAccordsLayouts();

                    Iterable<LabelPlacement> layouts = getAccordsLayouts();
                    // Titles are built in list order, so row i matches getAccordsLayouts().get(i)
                    // in onItemClick. The 10 is only a capacity fallback for non-collection
                    // iterables.
                    ArrayList<String> items = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(layouts, 10));
                    for (LabelPlacement item : layouts) {
                        items.add(LabelPlacementTitles.getTitle(getLocalizer(), item));
                    }

                    // The tag lets showDialog recognise and keep this dialog for click handling.
                    dialog.showListDialog("MSP.CPALDT", title, items, position, null);
                }
                return true;
            }
            default:
                // Unhandled actions go to the parent, whose result is returned.
                return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        this.settingsView = null;

        // Also unhooks any open placement dialog, so no click reaches a presenter without a view.
        this.clearDialog();
    }

}
