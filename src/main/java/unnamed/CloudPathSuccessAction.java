package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

final class CloudPathSuccessAction extends Lambda implements Function0<Unit> {
    private final String path;
    private final BackupPresenter presenter;

    public void onSuccess() {
        if (ee.t(this.path, "gdrive://", false, 2, null)) {
            BackupPresenter.access$getTaskService$p(this.presenter).recordFeatureUsage(EventType.EGoogleDrive);
        } else if (ee.t(this.path, "dropbox://", false, 2, null)) {
            BackupPresenter.access$getTaskService$p(this.presenter).recordFeatureUsage(EventType.EDropbox);
        }
        ViewMarker view = BackupPresenter.access$getView$p(this.presenter);
        if (view != null) {
            ActivityUtil.showToast(view, BackupPresenter.access$getAppContext$p(this.presenter).getOpenedPathMessage(this.path));
        }
    }

    @Override
    public Unit invoke() {
        onSuccess();
        return Unit.INSTANCE;
    }

    CloudPathSuccessAction(String path, BackupPresenter presenter) {
        super(0);
        this.path = path;
        this.presenter = presenter;
    }
}
