/*
 * Drives a sync settings screen: it shows the sync email and a summary of which of four data
 * categories sync, lets the user pick categories in a multi-choice dialog tagged "SySP.CSD", and
 * shows a warning alert tagged "SySP.PDWDT" when either category marked "(*)" is picked. The four
 * flags live in AppPreferences2 and are always handled in one index order: songs, accords, seds,
 * msds. Dialogs are bound when showDialog sees their tag and unbound on dismissal or detachView.
 * Accepting the warning with no email runs SignIn, which calls router.refresh(); returning from
 * the sign-in screen with no email clears the two "(*)" flags.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SyncSettingsPresenter extends CompositePresenter implements ListView, DialogListener, DialogListener2 {
    private final SyncSettingsRouter router;
    private SyncSettingsView syncView;
    /**
     * Holds the "SySP.CSD" multi-choice dialog while it is bound in showDialog; cleared by
     * dismissSignInDialog.
     */
    private ProgressView signInDialog;
    /**
     * Holds the "SySP.PDWDT" warning alert while it is bound in showDialog; cleared by
     * dismissSyncDialog.
     */
    private ListenerHandle syncDialog;

    public SyncSettingsPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, SyncSettingsRouter router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    private final void dismissSignInDialog() {
        ProgressView progressView = this.signInDialog;
        if (progressView != null) {
            // Passing null reverses the onProgress(this) made in showDialog.
            progressView.onProgress(null);
        }
        this.signInDialog = null;
    }

    private final void dismissSyncDialog() {
        ListenerHandle listenerHandle = this.syncDialog;
        if (listenerHandle != null) {
            // Passing null reverses the addListener(this) made in showDialog.
            listenerHandle.addListener(null);
        }
        this.syncDialog = null;
    }

    private final void showSyncDataDialog() {
        String[] strArr = new String[4];
        strArr[0] = getLocalizer().getRootMenuSongs();
        strArr[1] = getLocalizer().getAccords();
        // Index 2 lists three names because the seds flag covers all three; items 2 and 3 carry
        // "(*)", the same two indexes that trigger the warning in onRequestPermissionsResult.
        strArr[2] = getLocalizer().getFavourites() + " / " + getLocalizer().getRootMenuPlaylists() + " / " + getLocalizer().getTranspose() + " (*)";
        strArr[3] = getLocalizer().getMySongs() + " (*)";
        List titles = e9.e(strArr);
        int i = 0;
        Boolean[] boolArr = new Boolean[4];
        boolArr[0] = Boolean.valueOf(getAppPreferences().shouldSyncSongs());
        boolArr[1] = Boolean.valueOf(getAppPreferences().shouldSyncAccords());
        boolArr[2] = Boolean.valueOf(getAppPreferences().shouldSyncSeds());
        boolArr[3] = Boolean.valueOf(getAppPreferences().shouldSyncMsds());
        Iterable flags = e9.e(boolArr);
        Collection<Integer> checked = new ArrayList<>();
        // Collects the indexes of enabled flags; for example songs and seds on give checked = [0,
        // 2]. The i < 0 check fires only if the counter overflows.
        for (Object obj : flags) {
            int next = i + 1;
            Integer num = null;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (((Boolean) obj).booleanValue()) {
                num = Integer.valueOf(i);
            }
            if (num != null) {
                checked.add(num);
            }
            i = next;
        }
        int[] arr = CollectionsKt.toIntArray(checked);
        DialogView dialogView = this.syncView;
        if (dialogView != null) {
            // Nothing is shown while no SyncSettingsView is attached.
            dialogView.showMultiChoiceDialog("SySP.CSD", getLocalizer().getSyncData(), titles, arr, null, true);
        }
    }

    private final void showWarningDialog() {
        SyncSettingsView dialogView = this.syncView;
        if (dialogView != null) {
            DialogView.DialogViewDefaults.showAlertDialog$default(dialogView, "SySP.PDWDT", null, getLocalizer().getSyncedDataWillPublicWarning(), getLocalizer().getOk(), null, null, false, 114, null);
        }
    }

    private final String buildSyncDataSummary() {
        String str = "";
        // Each name gets a leading ", " only when str already holds text, so songs plus my songs
        // gives the songs name, ", ", then the my-songs name, and no flag set gives an empty
        // summary.
        if (getAppPreferences().shouldSyncSongs()) {
            if (!(str.length() == 0)) {
                str = Intrinsics.stringPlus(str, ", ");
            }
            str = Intrinsics.stringPlus(str, getLocalizer().getRootMenuSongs());
        }
        if (getAppPreferences().shouldSyncAccords()) {
            if (!(str.length() == 0)) {
                str = Intrinsics.stringPlus(str, ", ");
            }
            str = Intrinsics.stringPlus(str, getLocalizer().getAccords());
        }
        if (getAppPreferences().shouldSyncSeds()) {
            if (!(str.length() == 0)) {
                str = Intrinsics.stringPlus(str, ", ");
            }
            // The seds category always contributes three names. For example, only seds gives
            // "Favourites, Playlists, Transpose" in localized form.
            str = Intrinsics.stringPlus(str, getLocalizer().getFavourites());
            str = Intrinsics.stringPlus(str, ", ");
            String withChords = Intrinsics.stringPlus(str, getLocalizer().getRootMenuPlaylists());
            str = Intrinsics.stringPlus(withChords, ", ");
            String lyricsTitle = getLocalizer().getTranspose();
            str = Intrinsics.stringPlus(str, lyricsTitle);
        }
        if (getAppPreferences().shouldSyncMsds()) {
            if (!(str.length() == 0)) {
                str = Intrinsics.stringPlus(str, ", ");
            }
            str = Intrinsics.stringPlus(str, getLocalizer().getMySongs());
        }
        return str;
    }

    @Override
    public void attachView(DialogView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        if (view instanceof SyncSettingsView) {
            SyncSettingsView syncSettingsView = (SyncSettingsView) view;
            this.syncView = syncSettingsView;
            // The view receives the stored email and a freshly built summary each time it
            // attaches.
            syncSettingsView.setEmail(getAppPreferences().getEmailForSync());
            syncSettingsView.setSummary(buildSyncDataSummary());
        }
    }

    @Override
    public void onShow(ProgressView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
    }

    @Override
    public void onDismiss(ProgressView dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dismissSignInDialog();
    }

    @Override
    public void onCancel(ProgressView dialog) {
        DialogListener2.DefaultImpls.onCancel(this, dialog);
    }

    @Override
    public void showDialog(String tag, DialogView2 dialogView) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        super.showDialog(tag, dialogView);
        // Binding needs both tag and type: the multi-choice dialog must be a ProgressView and the
        // warning a ListenerHandle; otherwise neither field is set and hasActions does not count
        // it.
        if (Intrinsics.areEqual(tag, "SySP.CSD") && (dialogView instanceof ProgressView)) {
            ProgressView progressView = (ProgressView) dialogView;
            this.signInDialog = progressView;
            progressView.onProgress(this);
        } else if (Intrinsics.areEqual(tag, "SySP.PDWDT") && (dialogView instanceof ListenerHandle)) {
            ListenerHandle listenerHandle = (ListenerHandle) dialogView;
            this.syncDialog = listenerHandle;
            listenerHandle.addListener(this);
        }
    }

    @Override
    public void onDialogShown(ListenerHandle dialog) {
        DialogListener.super.onDialogShown(dialog);
    }

    @Override
    public void onDialogCancelled(ListenerHandle dialog) {
        DialogListener.DefaultDialogListener.onDialogCancelled(this, dialog);
    }

    @Override
    public void onDialogDismissed(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dismissSyncDialog();
    }

    @Override
    public boolean hasActions() {
        // True while either dialog is bound; otherwise the composite parent decides.
        return this.signInDialog != null || this.syncDialog != null || super.hasActions();
    }

    @Override
    public void onDialogAccepted(ListenerHandle dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Only the warning alert triggers sign-in, and only while no email is stored; accepting it
        // with an email set does nothing.
        if (Intrinsics.areEqual(dialog, this.syncDialog) && getAppPreferences().getEmailForSync().length() == 0) {
            onAction(MenuAction.SignIn);
        }
    }

    @Override
    public void onLocationChanged(Screen location, TypedBundle data) {
        Intrinsics.checkNotNullParameter(location, "location");
        Intrinsics.checkNotNullParameter(data, "data");
        // Reacts only to the sign-in screen. Without an email the two "(*)" categories are
        // switched off before the view is refreshed, so the summary drops them.
        if (location != Screen.SignInScreen) {
            return;
        }
        final String emailForSync = getAppPreferences().getEmailForSync();
        if (emailForSync.length() == 0) {
            getAppPreferences().setShouldSyncSeds(false);
            getAppPreferences().setShouldSyncMsds(false);
        }
        // syncView is read inside the callback, not captured here, since it may be null or
        // replaced until a view is attached.
        runWhenAttached(new ValueSource<Unit>() {
            @Override
            public Unit getValue() {
                SyncSettingsView syncSettingsView = SyncSettingsPresenter.this.syncView;
                if (syncSettingsView != null) {
                    syncSettingsView.setEmail(emailForSync);
                }
                SyncSettingsView syncSettingsView2 = SyncSettingsPresenter.this.syncView;
                if (syncSettingsView2 != null) {
                    syncSettingsView2.setSummary(buildSyncDataSummary());
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(ProgressView dialog, int[] positions) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(positions, "positions");
        boolean songs = false;
        boolean accords = false;
        boolean seds = false;
        boolean msds = false;
        // Position i sets the flag shown at index i in showSyncDataDialog; other values are
        // ignored and repeats change nothing. Every flag not listed is stored as false, so
        // positions [1] turns songs, seds and msds off.
        for (int position : positions) {
            if (position == 0) {
                songs = true;
            } else if (position == 1) {
                accords = true;
            } else if (position == 2) {
                seds = true;
            } else if (position == 3) {
                msds = true;
            }
        }
        getAppPreferences().setShouldSyncSongs(songs);
        getAppPreferences().setShouldSyncAccords(accords);
        getAppPreferences().setShouldSyncSeds(seds);
        getAppPreferences().setShouldSyncMsds(msds);
        // The warning appears whenever either "(*)" category is in the selection, even if it was
        // already on before.
        if (seds || msds) {
            showWarningDialog();
        }
        SyncSettingsView syncSettingsView = this.syncView;
        if (syncSettingsView == null) {
            return;
        }
        syncSettingsView.setSummary(buildSyncDataSummary());
    }

    @Override
    public List<String> getSummaries() {
        // These are the same two tags that showDialog binds.
        return e9.f(new String[]{"SySP.CSD", "SySP.PDWDT"});
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // SignIn asks the router to refresh, ChangeSyncData opens the category dialog, and any
        // other action goes to the composite parent.
        switch (action) {
            case SignIn:
                this.router.refresh();
                return true;
            case ChangeSyncData:
                showSyncDataDialog();
                return true;
            default:
                return super.onAction(action);
        }
    }

    @Override
    public void detachView() {
        // Besides dropping the view, both bound dialogs are unhooked and forgotten, so hasActions
        // falls back to the parent.
        super.detachView();
        this.syncView = null;
        dismissSignInDialog();
        dismissSyncDialog();
    }
}
