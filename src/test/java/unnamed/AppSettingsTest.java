package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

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
import ru.garrimex.guitarsongs.activities.songtext.SongTextFragment;

/**
 * From the start (a class of its own: one start of the app in a test JVM): the design, the app
 * language and the song text size chosen on the drawer's settings screen are kept and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    // Clicks a preference of the settings screen and picks a row of the list dialog it opens.
    private static void choose(ActionActivity settings, String key, String tag, int row) throws InterruptedException {
        MainPreferencesFragment fragment = SettingsDesignTest.find(settings.getSupportFragmentManager().getFragments(), MainPreferencesFragment.class);
        fragment.findPreference(key).performClick();
        Looping.idle();
        AlertDialog alert = (AlertDialog) ((SingleChoiceDialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag)).requireDialog();
        alert.getListView().performItemClick(null, row, row);
        Looping.idle();
    }

    @Test
    public void settingsFromTheDrawerShowTheirEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase d = Screens.seed(app);
        Screens.author(d, 1, "Beatles", 0);
        Screens.song(d, 11, 1, "Yesterday", ">Am      C\nYesterday all my troubles", 1);
        Screens.ready(app, d);
        Robolectric.buildActivity(DbInitActivity.class).setup();
        Looping.idle();
        MainActivity main = Screens.next(app, MainActivity.class);
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        Looping.idle();
        RecyclerView drawer = main.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getChildCount(); i++)
            if (Screens.texts(drawer.getChildAt(i), new ArrayList<>()).contains("Settings")) drawer.getChildAt(i).performClick();
        Looping.idle();
        ActionActivity settings = Screens.next(app, ActionActivity.class);
        assertEquals("Settings", settings.getTitle().toString());

        // Black: the screen starts again on a black background.
        choose(settings, "EDesign", "MP.CDDT", 1);
        settings = Screens.next(app, ActionActivity.class);
        Screens.next(app, MainActivity.class);
        assertEquals(app.getColor(R.color.black), ((ColorDrawable) settings.getWindow().getDecorView().getBackground()).getColor());

        // Russian: the screen starts again in Russian.
        choose(settings, "EAppLanguage", "MP.CLDT", AppLanguages.INSTANCE.getAppLangIds().indexOf("1"));
        settings = Screens.next(app, ActionActivity.class);
        main = Screens.next(app, MainActivity.class);
        assertEquals("Настройки", settings.getTitle().toString());

        // Text size 24 (18 before): a song opens with its text at that size.
        choose(settings, "ESongTextSize", "MP.SSDT", 4);
        SongRecord song = Looping.last(GsApplication.getInstance().getDbInteractor().loadSongForAuthors(new Guid(11, 11), new Guid(1, 1)));
        main.startActivity(ActionActivity.Companion.createSongTextListIntent(main, java.util.List.of(song), 0));
        ActionActivity text = Screens.next(app, ActionActivity.class);
        SongTextFragment page = SettingsDesignTest.find(text.getSupportFragmentManager().getFragments(), SongTextFragment.class);
        assertEquals(24, page.getSelectedIndex());
    }

}
