/*
 * Runs one restore job from BackupJobsTest in a class of its own, reusing that class's setup and
 * steps through a plain instance. Play services is shadowed as that class shadows it. The test
 * writes a text file that is no backup and asks for a restore. It hands that file to the document
 * picker, then checks the error toast and that the song table is unchanged.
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
 * Restoring from a file that is no backup, from the start: the database stays as it was and the app says why
 * (a class of its own: each job starts the app afresh in its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupJobsTest.PlayServices.class)
public class RestoreNoBackupJobTest {
    private final BackupJobsTest jobs = new BackupJobsTest();

    /**
     * BackupJobsTest.application() must run before databaseSettings, since that step and the cache
     * path use jobs.app.
     */
    @Before public void application() {
        jobs.application();
    }

    @Test public void restoringAFileThatIsNoBackupLeavesTheDatabase() throws Exception {
        ActionActivity settings = jobs.databaseSettings();
        // The file has a .gs2 name but plain text inside, so only a check of its contents can
        // reject it.
        File junk = new File(jobs.app.getCacheDir(), "notes.gs2");
        java.nio.file.Files.write(junk.toPath(), "no backup at all".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        jobs.choose(settings, "ERestore", "SSPr.RMDT", 0);
        // The junk file is given back as the result of an ACTION_OPEN_DOCUMENT request, so the
        // restore reads it as the chosen backup.
        jobs.pickDocument(settings, Intent.ACTION_OPEN_DOCUMENT, junk);
        // Neither the gzip form nor the plain one starts with the backup marker: the task's first error.
        assertEquals(jobs.app.getString(R.string.errorHappened, 148), ShadowToast.getTextOfLatestToast());
        // songs() reads the table afresh after the failed restore. The list's toString is the
        // failure message, so a changed table shows what it now holds.
        List<String> songs = BackupJobsTest.songs();
        assertTrue(songs.toString(), songs.size() == 2 && songs.containsAll(List.of("Yesterday", "Help")));
    }
}
