package unnamed;

import static unnamed.Looping.*;
import static unnamed.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import com.google.android.gms.common.GoogleApiAvailability;
import android.preference.PreferenceManager;
import com.dropbox.core.android.Auth;
import dropboxserver.DropboxServer;
import driveserver.DriveServer;
import googlesignin.SignInScreen;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * Backing up to Dropbox and restoring from it, from the start, within the free uses and refused past them (a class of its own: each job starts the app afresh in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupJobsTest.PlayServices.class)
public class BackupDropboxJobTest {
    private final BackupJobsTest jobs = new BackupJobsTest();

    @Before public void application() {
        jobs.application();
    }

    @Test public void backsUpToDropboxAndRestoresWithinTheFreeUsesAndIsRefusedPastThem() throws Exception {
        File data = new File(jobs.app.getCacheDir(), "dropbox-account");
        DropboxServer server = DropboxServer.start(0, data.toPath());
        System.setProperty("gs.dropbox", server.baseUrl());
        try {
            ActionActivity settings = jobs.databaseSettings();
            AppPreferences2 prefs = GsApplication.getInstance().getAppPreferences();
            BackupJobsTest.freeUse(PaidFeature.EDropbox, PreferenceKey.EEnableDropboxFeatureStartTime);
            // The first choice signs in to Dropbox (the sign-in stand-in does so at once), the second opens the picker.
            jobs.choose(settings, "EBackup", "SSPr.BMDT", 1);
            assertNotNull(Auth.getDbxCredential());
            jobs.choose(settings, "EBackup", "SSPr.BMDT", 1);
            ActionActivity picker = jobs.picker(settings);
            Shadows.shadowOf(picker).clickMenuItem(R.id.action_accept);
            idle();
            jobs.answer(settings, picker);
            File[] saved = data.listFiles((d, n) -> n.endsWith(".gs2"));
            assertEquals(1, saved.length);
            assertTrue(saved[0].length() > 0);
            assertEquals(1, prefs.getDropboxFeatureFreeUsagesCount());

            jobs.deleteSong("Yesterday");
            BackupJobsTest.freeUse(PaidFeature.EDropbox, PreferenceKey.EEnableDropboxFeatureStartTime);
            jobs.choose(settings, "ERestore", "SSPr.RMDT", 1);
            jobs.pickListed(settings, saved[0].getName());
            assertEquals(jobs.app.getString(R.string.restoreCompleted), ShadowToast.getTextOfLatestToast());
            assertTrue(BackupJobsTest.songs().containsAll(List.of("Yesterday", "Help")));
            assertEquals(2, prefs.getDropboxFeatureFreeUsagesCount());

            // The free use is spent (each backup or restore records one and ends it) and nothing is bought: Backup
            // goes to the purchase, which billing answers unpaid; no picker opens and nothing more is stored.
            jobs.refused(settings, 1);
            assertEquals(1, data.listFiles((d, n) -> n.endsWith(".gs2")).length);
            assertEquals(2, prefs.getDropboxFeatureFreeUsagesCount());
        } finally {
            server.stop();
            System.clearProperty("gs.dropbox");
            Auth.reset();
        }
    }
}
