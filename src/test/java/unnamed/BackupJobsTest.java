/*
 * Drives backup and restore of the song database through the app's own screens, and holds the
 * helpers that the Drive and Dropbox tests reuse through an instance of this class.
 * databaseSettings seeds two songs and walks from the first screen to the database settings.
 * choose presses Backup or Restore and picks a target, and pickDocument and picker answer the
 * activities that settings starts for a result. answer hands a picker's result back to settings.
 * picker stores its request in the asked field, so picker must run before answer. songs and
 * deleteSong each open their own library connection to read or change the stored data.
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
 * Backing up the song database and restoring it, from the start: the drawer's settings, their
 * database part, Backup / Restore and the target chosen in the list the app shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupJobsTest.PlayServices.class)
public class BackupJobsTest {
    /** The device has Google Play services (the list of backup targets is offered with them only). */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        /**
         * 0 is the success result of Google Play services, returned for both overloads, so the
         * target list is offered.
         */
        @Implementation public int isGooglePlayServicesAvailable(Context context) { return 0; }
        @Implementation public int isGooglePlayServicesAvailable(Context context, int minVersion) { return 0; }
    }

    Application app;

    @Before public void application() {
        // This runs before each test here; the Drive and Dropbox tests call it themselves on their
        // own instance.
        app = RuntimeEnvironment.getApplication();
    }

    /** The songs of the author that the app lists (a deleted song is hidden, not removed). */
    static List<String> songs() {
        GsApplication a = GsApplication.getInstance();
        SongLibrary dao = new SongLibrary(a.getGsContext(), a.getAppPreferences(), a.getAnalytics());
        dao.openDatabase(true);
        List<String> names = new ArrayList<>();
        // This takes the first author named Beatles, the only author seeded.
        for (SongRecord s : dao.getSongsOfAuthor(dao.findAuthorsByName("Beatles").get(0), false)) names.add(s.getName());
        dao.closeDatabase();
        return names;
    }

    /** The database part of the settings, reached from the main screen's drawer. */
    ActionActivity databaseSettings() throws Exception {
        SQLiteDatabase d = seed(app);
        // Author 1 gets songs 11 and 12, Yesterday and Help; a restore is judged by both names
        // coming back.
        author(d, 1, "Beatles", 2);
        song(d, 11, 1, "Yesterday", "Am C\nYesterday", 2);
        song(d, 12, 1, "Help", "Am C\nHelp", 2);
        Screens.ready(app, d);
        // The first screen moves on to the main screen once the seeded database is ready, and next
        // returns the activity it started.
        org.robolectric.Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        MainActivity main = next(app, MainActivity.class);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        clickRow(main, R.id.left_drawer, app.getString(R.string.preferences));
        ActionActivity settings = next(app, ActionActivity.class);
        // SystemSettings opens a second settings screen, the database part, and that screen is
        // returned.
        preferences(settings).findPreference("SystemSettings").performClick();
        idle();
        return next(app, ActionActivity.class);
    }

    static MainPreferencesFragment preferences(ActionActivity a) {
        return SettingsDesignTest.find(a.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class);
    }

    /** Backup or Restore pressed, and the target picked from the list it shows (0 file, 1 Dropbox, 2 Google Drive). */
    void choose(ActionActivity settings, String key, String dialogTag, int target) throws Exception {
        MainPreferencesFragment prefs = preferences(settings);
        // The empty loop pops every request started earlier, so the next one read belongs to this
        // choice.
        while (Shadows.shadowOf(settings).getNextStartedActivityForResult() != null) { }
        prefs.findPreference(key).performClick();
        idle();
        // The list dialog is a child of the preferences fragment and is found by its tag, which
        // differs for Backup and Restore.
        DialogFragment list = (DialogFragment) prefs.getChildFragmentManager().findFragmentByTag(dialogTag);
        assertNotNull(dialogTag, list);
        ((AlertDialog) list.requireDialog()).getListView().performItemClick(null, target, target);
        idle();
    }

    /** The system's document picker answers with a document of a provider (here a file of the cache folder). */
    Uri pickDocument(ActionActivity settings, String action, File file) throws Exception {
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull("the document picker opens", asked);
        // The started intent carries the document request in EXTRA_INTENT, and its action must be
        // create or open as asked.
        Intent inner = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        // The URI is built through the app's FileProvider, with the package name plus
        // .fileprovider as authority, so the app reaches the file through a content provider.
        Uri doc = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
        Shadows.shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(doc));
        // Ten idle passes let the work started by the result finish before its toast is read.
        for (int i = 0; i < 10; i++) idle();
        return doc;
    }

    void deleteSong(String name) {
        GsApplication a = GsApplication.getInstance();
        SongLibrary dao = new SongLibrary(a.getGsContext(), a.getAppPreferences(), a.getAnalytics());
        dao.openDatabase(false);
        Author author = dao.findAuthorsByName("Beatles").get(0);
        for (SongRecord s : dao.getSongsOfAuthor(author, false)) {
            // The song is looked up again by its guid before it is deleted, and as songs() notes,
            // it is then hidden from the list.
            if (s.getName().equals(name)) dao.deleteSong(dao.getSongByGuid(s.getSongGuid()));
        }
        dao.closeDatabase();
    }

    @Test public void backsUpToAFileAndRestoresADeletedSong() throws Exception {
        ActionActivity settings = databaseSettings();
        choose(settings, "EBackup", "SSPr.BMDT", 0);
        File dir = new File(app.getCacheDir(), "Documents");
        dir.mkdirs();
        // peek leaves the request in place for pickDocument to take. Its EXTRA_TITLE is the file
        // name the app proposes, and that name is reused for the file.
        Intent create = Shadows.shadowOf(settings).peekNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        File backup = new File(dir, create.getStringExtra(Intent.EXTRA_TITLE));
        Uri doc = pickDocument(settings, Intent.ACTION_CREATE_DOCUMENT, backup);
        assertTrue(backup.length() > 0);
        // The toast names the document URI that was written.
        assertEquals(app.getString(R.string.backupCreated, doc.toString()), ShadowToast.getTextOfLatestToast());

        deleteSong("Yesterday");
        assertEquals(List.of("Help"), songs());

        choose(settings, "ERestore", "SSPr.RMDT", 0);
        pickDocument(settings, Intent.ACTION_OPEN_DOCUMENT, backup);
        assertEquals(app.getString(R.string.restoreCompleted), ShadowToast.getTextOfLatestToast());
        assertTrue(songs().containsAll(List.of("Yesterday", "Help")));
    }

    /** A free use of a paid feature, as the rewarded ad leaves it (the ads stand-in never rewards). */
    static void freeUse(PaidFeature feature, PreferenceKey startTime) {
        AppPreferences2 prefs = GsApplication.getInstance().getAppPreferences();
        // commit writes the start time as now right away, so isFeatureFreeActive is already true
        // when it is checked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putLong(startTime.getKey(), System.currentTimeMillis()).commit();
        assertTrue(prefs.isFeatureFreeActive(feature));
    }

    /** The app's own file picker (FileManagerFragment), opened for a result by the settings screen. */
    ShadowActivity.IntentForResult asked;

    ActionActivity picker(ActionActivity settings) throws Exception {
        // The request is kept in asked so that answer can return the picker's result to that same
        // request.
        asked = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull("the file picker opens", asked);
        // Robolectric only records an activity that is started, so the picker is built from its
        // intent here.
        ActionActivity picker = org.robolectric.Robolectric.buildActivity(ActionActivity.class, asked.intent).setup().get();
        for (int i = 0; i < 5; i++) idle();
        return picker;
    }

    /** The picker's result handed back to the settings screen. */
    void answer(ActionActivity settings, ActionActivity picker) throws Exception {
        // Accept must have finished the picker; its result code and result intent are then
        // delivered to the settings screen.
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(settings).receiveResult(asked.intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        for (int i = 0; i < 10; i++) idle();
    }

    /** The restore's picker lists the backups; the one named is selected and accepted. */
    void pickListed(ActionActivity settings, String name) throws Exception {
        ActionActivity picker = picker(settings);
        // clickRow finds the backup's row by the name it shows.
        clickRow(picker, name);
        BaseListFragment<?> files = SettingsDesignTest.find(picker.getSupportFragmentManager().getFragments(), FileManagerFragment.class);
        // The row's selection started the action mode; its Accept item picks the file.
        android.view.ActionMode mode = org.robolectric.util.ReflectionHelpers.getField(files, "actionMode");
        assertNotNull(mode);
        files.onActionItemClicked(mode, new RoboMenuItem(R.id.menuItemAccept));
        idle();
        answer(settings, picker);
    }

    void refused(ActionActivity settings, int target) throws Exception {
        choose(settings, "EBackup", "SSPr.BMDT", target);
        ShadowActivity.IntentForResult opened = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        // The check passes only if nothing was started for a result, or if what was started has a
        // request code other than 10003. On failure, the message shows what was started.
        assertTrue(String.valueOf(opened), opened == null || opened.requestCode != 10003);
        // After the refusal, billing is back in its Initialized state.
        assertEquals(BillingController.BillingState.Initialized, GsApplication.getInstance().getBillingInteractor().getState());
    }


}
