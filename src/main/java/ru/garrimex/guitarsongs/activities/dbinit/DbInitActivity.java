/*
 * Activity that hosts a SongsPresenter2 built from the library repository and the main router, and
 * exposes a message text, a progress container and a content view for that presenter to drive. The
 * presenter is created in onCreate, attached as the view in onStart and detached in onStop, so it
 * updates the screen only while the activity is started. Back presses go to this presenter rather
 * than the router. A report button shares logs labelled with the current message, passing two
 * runnables that swap the content and progress views.
 */
package ru.garrimex.guitarsongs.activities.dbinit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.ActivityUtils;
import ru.garrimex.guitarsongs.activities.ModularActivity;

import unnamed.LibraryRepository;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MenuAction;
import unnamed.ProgressView2;
import unnamed.ShareLogsTask;
import unnamed.SongsPresenter2;

public final class DbInitActivity extends ModularActivity implements ProgressView2 {
    private SongsPresenter2 dbInitPresenter;
    private TextView messageView;
    private View progressView;
    private View contentView;
    /**
     * Constant true, returned by isWoodTheme, so this screen always reports that theme.
     */
    private final boolean showsActionBar = true;

    @Override
    protected boolean isWoodTheme() {
        return this.showsActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_db_init);
        this.messageView = (TextView) findViewById(androidx.loader.R.id.text);
        this.progressView = findViewById(R.id.progressbar_container);
        this.contentView = findViewById(R.id.activityDup);
        Button sendReportButton = (Button) findViewById(R.id.btnSendReport);
        sendReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DbInitActivity activity = DbInitActivity.this;
                // The message is read at click time, so the report carries whatever text was last
                // shown. A missing message view gives "Error: null" from stringPlus.
                TextView messageView = getMessageView(activity);
                new ShareLogsTask(new ShowProgressRunnable(activity), new HideProgressRunnable(activity),
                        Intrinsics.stringPlus("Error: ", messageView == null ? null : messageView.getText()))
                        .execute(new ShareLogsTask.ShareParams[]{new ShareLogsTask.ShareParams(true)});
            }
        });
        LibraryRepository dbInteractor = GsApplication.Companion.getInstance().getDbInteractor();
        // Built after super.onCreate, because getModule is only set there.
        this.dbInitPresenter = new SongsPresenter2(getGsContext(), getAppPreferences(), getAnalytics(), dbInteractor, getModule().getMainRouter());
        ActivityUtils.setEdgeToEdgeDefaults(this, null, false, 3, null);
    }

    @Override
    public void showMessage(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView it = this.messageView;
        if (it != null) {
            it.setText(text);
        }
    }

    @Override
    public boolean isProgressShown() {
        Integer visibility = null;
        View it = this.progressView;
        if (it != null) {
            visibility = Integer.valueOf(it.getVisibility());
        }
        // Visibility 0 is View.VISIBLE, so INVISIBLE, GONE or a missing container all give false.
        return visibility != null && visibility.intValue() == 0;
    }

    @Override
    public void setProgressShown(boolean value) {
        View it = this.progressView;
        if (it != null) {
            it.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLoading(boolean isLoad) {
        View it = this.contentView;
        if (it != null) {
            it.setVisibility(isLoad ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        SongsPresenter2 songsPresenter2 = this.dbInitPresenter;
        if (songsPresenter2 != null) {
            // The presenter decides back behaviour; this screen never calls the router's goBack
            // itself. Before onCreate builds the presenter, this throws.
            songsPresenter2.onAction(MenuAction.Back);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dbInitPresenter");
            throw null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SongsPresenter2 songsPresenter2 = this.dbInitPresenter;
        if (songsPresenter2 != null) {
            // Attaching in onStart and detaching in onStop pairs each attach with one detach.
            songsPresenter2.attachView(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dbInitPresenter");
            throw null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SongsPresenter2 songsPresenter2 = this.dbInitPresenter;
        if (songsPresenter2 != null) {
            songsPresenter2.detachView();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dbInitPresenter");
            throw null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the router after the framework has processed them.
        getModule().getMainRouter().onPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Static accessor used by the report button's click listener.
     */
    public static final TextView getMessageView(DbInitActivity activity) {
        return activity.messageView;
    }
}
