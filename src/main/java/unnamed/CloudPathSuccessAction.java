package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

final class CloudPathSuccessAction extends Lambda implements Function0<Unit> {
    private final String path;
    private final BackupPresenter presenter;

    public void onSuccess() {
        if (ee.t(this.path, "gdrive://", false, 2, null)) {
            BackupPresenter.access$getTaskService$p(this.presenter).recordFeatureUsage(PaidFeature.EGoogleDrive);
        } else if (ee.t(this.path, "dropbox://", false, 2, null)) {
            BackupPresenter.access$getTaskService$p(this.presenter).recordFeatureUsage(PaidFeature.EDropbox);
        }
        ViewMarker view = BackupPresenter.access$getView$p(this.presenter);
        if (view != null) {
            // The text comes from backupCreatedText applied to the full path, which may include
            // the file name appended in onLocationChanged.
            ActivityUtil.showToast(view, BackupPresenter.access$getAppContext$p(this.presenter).backupCreatedText(this.path));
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
