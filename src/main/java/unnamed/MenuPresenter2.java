package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MenuPresenter2 extends CompositePresenter implements ListView {
    private final PromptView router;

    public MenuPresenter2(GsContext gsContext, AppPreferences2 appPreferences, Analytics analytics, LibraryRepository dbInteractor, PromptView router) {
        super(gsContext, appPreferences, analytics, dbInteractor);
        Intrinsics.checkNotNullParameter(gsContext, "gsContext");
        Intrinsics.checkNotNullParameter(appPreferences, "appPreferences");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(dbInteractor, "dbInteractor");
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    @Override
    public boolean onAction(MenuAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        switch (action) {
            case ShowDbInfo:
                // ShowDbInfo calls hideProgress and counts as handled.
                this.router.hideProgress();
                return true;
            case InviteFriend:
                String inviteTitle = getLocalizer2().getInviteTitle();
                // The store link depends only on whether the language code is "rus". The third
                // link is always passed as the second argument.
                String storeUrl = Intrinsics.areEqual(getGsContext().getLanguage(), "rus") ? "https://play.google.com/store/apps/details?id=com.example.songbook" : "https://play.google.com/store/apps/details?id=com.example.songbook.alt";
                String inviteText = this.getLocalizer2().getInviteText(
                        storeUrl,
                        "https://play.google.com/store/apps/details?id=com.example.songbook.pro");
                this.router.showConfirm(inviteTitle, inviteText);
                // Usage is logged only after the confirm prompt has been shown.
                AnalyticsLoggingKt.logUsage(this.getAnalytics(), "Set", "InviteFriend");
                return true;
            default:
                // Any other action is left to CompositePresenter.
                return super.onAction(action);
        }
    }
}
