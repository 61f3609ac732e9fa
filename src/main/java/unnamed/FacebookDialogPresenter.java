/*
 * Runs a support-group dialog: getPosition offers priority 99 once the stored preferences and
 * clock allow it, and getSummaries lists the dialog tag first. showDialog with that tag keeps the
 * dialog as pendingDialog and passes this presenter to it through onContent. The click handlers
 * log an event and update preferences. Facebook, Vk and Close set the need flag to 0, so
 * getPosition stops returning 99. Cancel and Remind later store the current time, which keeps
 * getPosition from returning 99 until 86400 more units pass. detachView drops the view and
 * releases the pending dialog.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

    public final class FacebookDialogPresenter extends BasePresenter2 implements FeedbackListener {
        /**
         * Holds the app start count, not a version code, read once in the constructor, so later
         * changes to the preference are not seen.
         */
        private final int appVersionCode;
        private FacebookDialogView dialogView;
        /**
         * Install date read once at construction and compared with Clock.nowSeconds() in
         * getPosition.
         */
        private final int installTime;
        /**
         * Set only by showDialog for the matching tag and cleared by dismissal or detach; while
         * set, hasActions() is true.
         */
        private ContentListener pendingDialog;
        private final MainRouter router;

        public FacebookDialogPresenter(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, MainRouter router) {
            super(gsContext, appPreferences, analytics, dbInteractor);
            Intrinsics.checkNotNullParameter(gsContext, "gsContext");
            Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
            Intrinsics.checkNotNullParameter(analytics, "analytics");
            Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
            Intrinsics.checkNotNullParameter(router, "router");
            this.router = router;
            this.appVersionCode = appPreferences.getAppStartCount();
            this.installTime = appPreferences.getInstallDate();
        }

        private final void clearPendingDialog() {
            ContentListener contentListener = this.pendingDialog;
            if (contentListener != null) {
                contentListener.onContent(null);
            }
            this.pendingDialog = null;
        }

        /**
         * Every event is logged under the "FacebookDialog" category, with the name prefixed by
         * "FD: ", for example "FD: Shown".
         */
        private final void logEvent(String name) {
            AnalyticsLoggingKt.logUsage(getAnalytics(), "FacebookDialog", Intrinsics.stringPlus("FD: ", name));
        }

        @Override
        public void attachView(DialogView view) {
            Intrinsics.checkNotNullParameter(view, "view");
            super.attachView(view);
            if (view instanceof FacebookDialogView) {
                this.dialogView = (FacebookDialogView) view;
            }
        }

        @Override
        public void onFacebookClicked(ContentListener dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            logEvent("Facebook");
            // The route depends on the context's retry count: exactly 19 goes home, and any other
            // value opens the sleep timer.
            if (getGsContext().getRetryCount() == 19) {
                this.router.navigateToHome();
            } else {
                this.router.navigateToSleepTimer();
            }
            // Clearing the need flag makes getPosition fall back to super from now on.
            getAppPreferences().setNeedSupportGroupDialog(0);
        }

        @Override
        public void showDialog(String tag, DialogView2 dialogView) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(dialogView, "dialogView");
            // Other tags, and views that are not ContentListener, are ignored and pendingDialog
            // stays unchanged.
            if (Intrinsics.areEqual(tag, "OTJSGA.ODT") && (dialogView instanceof ContentListener)) {
                this.pendingDialog = (ContentListener) dialogView;
                this.pendingDialog.onContent(this);
            }
        }

        @Override
        public void onVkClicked(ContentListener dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            logEvent("Vk");
            this.router.navigateBack();
            getAppPreferences().setNeedSupportGroupDialog(0);
        }

        @Override
        public int getPosition() {
            // Returns 99 only when the need flag is positive, the start count is over 3, more than
            // 172800 Clock.nowSeconds() units have passed since install, and more than 86400 since the
            // stored dialog date.
            if (getAppPreferences().getNeedSupportGroupDialog() > 0) {
                int now = Clock.nowSeconds();
                // Example: need 1, start count 5, now minus install 200000, now minus dialog date
                // 90000 gives 99. Right after Remind later the date difference is near 0, so the
                // call falls through to super.
                if (this.appVersionCode > 3 && now - this.installTime > 172800 && now - getAppPreferences().getSupportGroupDialogDate() > 86400) {
                    return 99;
                }
            }
            return super.getPosition();
        }

        @Override
        public List<String> getSummaries() {
            List<String> mutableList = CollectionsKt.mutableListOf(new String[]{"OTJSGA.ODT"});
            mutableList.addAll(super.getSummaries());
            return mutableList;
        }

        @Override
        public boolean hasActions() {
            // True while a pending dialog is held, even if super has no actions.
            return this.pendingDialog != null || super.hasActions();
        }

        @Override
        public boolean hasPendingChanges() {
            FacebookDialogView facebookDialogView = this.dialogView;
            if (facebookDialogView == null) {
                return false;
            }
            // With no FacebookDialogView attached, nothing is logged or shown and the method
            // returns false.
            logEvent("Shown");
            facebookDialogView.showText("OTJSGA.ODT");
            return true;
        }

        @Override
        public void onCancelClicked(ContentListener dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            logEvent("Cancel");
            // Stores the current time so that the 86400 check in getPosition holds the dialog
            // back; the need flag stays set.
            getAppPreferences().setSupportGroupDialogDate(Clock.nowSeconds());
        }

        @Override
        public void onCloseClicked(ContentListener dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            logEvent("Close");
            getAppPreferences().setNeedSupportGroupDialog(0);
        }

        @Override
        public void onDialogDismissed(ContentListener dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            // clearPendingDialog first calls onContent(null) on the held dialog and then nulls the
            // field.
            clearPendingDialog();
        }

        @Override
        public void onRemindLater(ContentListener dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            logEvent("Remind later");
            getAppPreferences().setSupportGroupDialogDate(Clock.nowSeconds());
        }

        @Override
        public void detachView() {
            super.detachView();
            this.dialogView = null;
            // The view is dropped before the pending dialog is released, so hasPendingChanges
            // returns false from here on.
            clearPendingDialog();
        }
    }
