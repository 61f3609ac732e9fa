package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

final class CloudPathFailureAction extends Lambda implements Function1<Integer, Unit> {
    private final String path;
    private final BackupPresenter presenter;

    public void onResult(int count) {
        if (ee.t(this.path, "gdrive://", false, 2, null)) {
            BackupPresenter.access$getTaskService$p(this.presenter).recordFeatureUsage(PaidFeature.EGoogleDrive);
        } else if (ee.t(this.path, "dropbox://", false, 2, null)) {
            BackupPresenter.access$getTaskService$p(this.presenter).recordFeatureUsage(PaidFeature.EDropbox);
        }
        ViewMarker view = BackupPresenter.access$getView$p(this.presenter);
        if (view != null) {
            ActivityUtil.showToast(view, BackupPresenter.access$getAppContext$p(this.presenter).getRestoreCompleted());
        }
    }

    @Override
    public Unit invoke(Integer value) {
        onResult(value.intValue());
        return Unit.INSTANCE;
    }

    CloudPathFailureAction(String path, BackupPresenter presenter) {
        super(1);
        this.path = path;
        this.presenter = presenter;
    }
}
