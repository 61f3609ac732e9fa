/*
 * Runs the backup and restore flow against a local Drive server that keeps its data in a cache
 * folder; the app finds the server's address through a system property. A shared helper object
 * drives the settings screens. Before each job, freeUse starts one free use of the paid feature.
 * The usage counter in the preferences rises with each job and stays the same after the refusal.
 * The finally block stops the server and clears the property, so later tests see neither of them.
 */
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
 * Backing up to Google Drive and restoring from it, from the start, within the free uses and refused past them (a class of its own: each job starts the app afresh in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupJobsTest.PlayServices.class)
public class BackupDriveJobTest {
    private final BackupJobsTest jobs = new BackupJobsTest();

    @Before public void application() {
        jobs.application();
    }

    @Test public void backsUpToGoogleDriveAndRestoresWithinTheFreeUsesAndIsRefusedPastThem() throws Exception {
        File data = new File(jobs.app.getCacheDir(), "drive-account");
        // Port 0 lets the server take any free port; baseUrl then carries that port.
        DriveServer server = DriveServer.start(0, data.toPath());
        System.setProperty("gs.drive", server.baseUrl());
        try {
            ActionActivity settings = jobs.databaseSettings();
            AppPreferences2 prefs = GsApplication.getInstance().getAppPreferences();
            BackupJobsTest.freeUse(PaidFeature.EGoogleDrive, PreferenceKey.EEnableGoogleDriveFeatureStartTime);
            jobs.choose(settings, "EBackup", "SSPr.BMDT", 2);
            // The picker opens at the Drive root, which asks for Google sign-in first (the sign-in screen's answer).
            ActionActivity picker = jobs.picker(settings);
            // The first activity the picker starts for a result must be the sign-in screen; if it
            // is not, the assert message shows what was started.
            ShadowActivity.IntentForResult signIn = Shadows.shadowOf(picker).getNextStartedActivityForResult();
            assertTrue(String.valueOf(signIn), signIn != null && SignInScreen.isSignIn(signIn.intent));
            // A successful sign-in answer with an account and the Drive file scope lets the picker
            // go on.
            Shadows.shadowOf(picker).receiveResult(signIn.intent, Activity.RESULT_OK, SignInScreen.result("user@example.com", "https://www.googleapis.com/auth/drive.file"));
            // Several idle passes let the work queued by the sign-in answer finish before Accept
            // is clicked.
            for (int i = 0; i < 10; i++) idle();
            Shadows.shadowOf(picker).clickMenuItem(R.id.action_accept);
            idle();
            jobs.answer(settings, picker);
            // Files ending in .json are left out of the count, so the single file left must be the
            // backup, and it must not be empty.
            File[] saved = data.listFiles((d, n) -> !n.endsWith(".json"));
            assertEquals(1, saved.length);
            assertTrue(saved[0].length() > 0);
            String name = ShadowToast.getTextOfLatestToast().toString().replaceFirst(".*gdrive:///", "");
            assertEquals(jobs.app.getString(R.string.backupCreated, "gdrive:///" + name), ShadowToast.getTextOfLatestToast());
            assertEquals(1, prefs.getGoogleDriveFeatureFreeUsagesCount());

            // A song is deleted so the restore has something to bring back.
            jobs.deleteSong("Yesterday");
            BackupJobsTest.freeUse(PaidFeature.EGoogleDrive, PreferenceKey.EEnableGoogleDriveFeatureStartTime);
            jobs.choose(settings, "ERestore", "SSPr.RMDT", 2);
            // The restore picker lists the stored backups, and the one just made is selected by
            // its name.
            jobs.pickListed(settings, name);
            assertEquals(jobs.app.getString(R.string.restoreCompleted), ShadowToast.getTextOfLatestToast());
            assertTrue(BackupJobsTest.songs().containsAll(List.of("Yesterday", "Help")));
            assertEquals(2, prefs.getGoogleDriveFeatureFreeUsagesCount());

            // With the free use spent, another Drive backup opens no picker, so no file is added
            // and the counter stays at 2.
            jobs.refused(settings, 2);
            assertEquals(1, data.listFiles((d, n) -> !n.endsWith(".json")).length);
            assertEquals(2, prefs.getGoogleDriveFeatureFreeUsagesCount());
        } finally {
            server.stop();
            System.clearProperty("gs.drive");
        }
    }
}
