package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * From the start: the support group dialog, when due, opens the group's page.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
    @Test
    public void feedbackOpensTheGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an app started often, installed three days ago: the support group dialog is due
        AppPreferences2 prefs = GsApplication.getInstance().getAppPreferences();
        prefs.setAppStartCount(10);
        prefs.setInstallDate(Clock.nowSeconds() - 3 * 86400);
        SQLiteDatabase d = Screens.seed(app);
        Screens.author(d, 1, "Beatles", 0);
        Screens.song(d, 11, 1, "Yesterday", "Am C\nYesterday", 1);
        Screens.ready(app, d);
        Robolectric.buildActivity(DbInitActivity.class).setup();
        Looping.idle();
        MainActivity main = Screens.next(app, MainActivity.class);

        // the support group dialog is due (the first start's policy and language dialogs aside): the main screen shows it
        for (Presenter p : AndroidExtensionsKt.getViewModel(main).getSettingsPresenter().flattenDelegates())
            if (p instanceof FacebookDialogPresenter && p.getPosition() == 99) p.hasPendingChanges();
        Looping.idle();
        FeedbackDialog dialog = (FeedbackDialog) main.getSupportFragmentManager().findFragmentByTag("OTJSGA.ODT");
        dialog.requireDialog().findViewById(R.id.bFacebook).performClick();
        Looping.idle();
        Intent group = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("https://social.example/groups/fan-page/", group.getDataString());
        assertEquals(0, prefs.getNeedSupportGroupDialog());
    }
}
