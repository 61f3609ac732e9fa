/*
 * Seeds the song database with one English author and one song, then starts the app through
 * DbInitActivity with the letters screen off, so the root lists authors directly. It checks that
 * the root list holds that one author. It then opens the maintenance screen through
 * ActionActivity's toggle intent, clicks the view with id backupLogcat to reach BackupFragment,
 * and confirms the dialog tagged EMP.CDC with its positive button. The main activity stays alive
 * underneath, and the test checks that its root list has reloaded empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;

import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * Clearing the database from the maintenance screen leaves the song lists empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DbMaintenanceTest {
    @Test
    public void clearingTheDatabaseEmptiesTheLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase d = Screens.seed(app);
        // English (the app's language) is held, as a sync leaves it
        d.execSQL("INSERT INTO GS_LANG2 (lang_id, lang_sign, lang_name_eng, lang_name_loc) VALUES (2, 'en', 'English', 'English')");
        Screens.author(d, 1, "Beatles", 2);
        Screens.song(d, 11, 1, "Yesterday", "Am C\nYesterday", 2);
        Screens.ready(app, d);
        // With letters off, the single seeded author is the root's only row, which is the count of
        // 1 checked below.
        GsApplication.getInstance().getAppPreferences().setLettersScreenEnabled(false);
        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        MainActivity main = Screens.next(app, MainActivity.class);
        assertTrue(Screens.screen(main).toString(), Screens.screen(main).contains("Beatles"));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_items)).getAdapter().getItemCount());

        // Started from the running main activity, so that activity stays underneath and its list
        // can be checked after the clear.
        main.startActivity(ActionActivity.Companion.createToggleIntent(main, false));
        ActionActivity menu = Screens.next(app, ActionActivity.class);
        menu.findViewById(R.id.backupLogcat).performClick();
        idle();
        // SettingsDesignTest.find picks the BackupFragment out of the screen's fragments; the
        // confirmation dialog lives in that fragment's child manager.
        BackupFragment screen = SettingsDesignTest.find(menu.getSupportFragmentManager().getFragments(), BackupFragment.class);
        DialogFragment confirm = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("EMP.CDC");
        ((AlertDialog) confirm.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle round can leave work that an earlier round posted; five rounds give the clear
        // and the list reload time to finish.
        for (int i = 0; i < 5; i++) idle();

        // the root list reloads from the cleared database
        assertFalse(Screens.screen(main).toString(), Screens.screen(main).contains("Beatles"));
        // The adapter count, and not only the screen texts, shows that no row is left.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_items)).getAdapter().getItemCount());
    }
}
