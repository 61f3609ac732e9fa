package unnamed;

import static unnamed.Looping.*;
import static unnamed.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * Browsing from the start: letters, a letter's authors, an author's songs, the list tabs, a view
 * mode change and an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    // The song database asset with two English authors and three songs, one of them a favourite.
    private static void seedDatabase(Application app) throws Exception {
        SQLiteDatabase d = seed(app);
        // English (langId 2, the app's language) is held, as a sync leaves it.
        d.execSQL("INSERT INTO GS_LANG2 (lang_id, lang_sign, lang_name_eng, lang_name_loc) VALUES (2, 'en', 'English', 'English')");
        author(d, 1, "Beatles", 2);
        author(d, 2, "Bowie", 2);
        // The letter index (LetterIndexBuilder) is built for more than 20 authors only.
        for (int i = 0; i < 20; i++) author(d, 100 + i, "ACDE".charAt(i % 4) + "-band " + i, 2);
        song(d, 11, 1, "Yesterday", "Am C\nYesterday", 2);
        song(d, 12, 1, "Help", "Am C\nHelp", 2);
        song(d, 21, 2, "Heroes", "Am C\nHeroes", 2);
        ContentValues v = new ContentValues();
        v.put("se_guid_lo_id", 12); v.put("se_guid_hi_id", 12); v.put("se_is_fav", 1);
        d.insertOrThrow("GS_SONG_EXT", null, v);
        Screens.ready(app, d);
    }

    @Test public void browsesLettersAuthorsSongsAndTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seedDatabase(app);
        AppPreferences2 prefs = GsApplication.getInstance().getAppPreferences();
        prefs.setLettersScreenEnabled(true);

        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        MainActivity main = next(app, MainActivity.class);
        // The letters screen lists the authors' first letters; a letter lists its authors.
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("A", "B", "C", "D", "E")));
        clickRow(main, "B");
        ActionActivity letter = next(app, ActionActivity.class);
        assertTrue(screen(letter).containsAll(List.of("Beatles", "Bowie")));
        // An author lists its songs.
        clickRow(letter, "Beatles");
        ActionActivity songs = next(app, ActionActivity.class);
        assertTrue(screen(songs).containsAll(List.of("Yesterday", "Help")));

        // The view settings, from the root's menu: songs mode without letters puts all songs' list at the root.
        Shadows.shadowOf(main).clickMenuItem(R.id.action_view);
        idle();
        Fragment dialog = main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("MyVSA.VDT");
        assertTrue(String.valueOf(dialog), dialog instanceof ViewSettingsDialog);
        android.app.Dialog window = ((ViewSettingsDialog) dialog).getDialog();
        ((android.widget.RadioButton) window.findViewById(R.id.rbSongsMode)).setChecked(true);
        ((android.widget.CheckBox) window.findViewById(R.id.showLetters)).setChecked(false);
        ((android.widget.CheckBox) window.findViewById(R.id.hideMySongs)).setChecked(true);
        ((androidx.appcompat.app.AlertDialog) window).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(!prefs.isAuthorsModeEnabled() && !prefs.isLettersScreenEnabled());
        assertTrue("hiding my songs in the main list leaves the My tab's mode", !prefs.isMixModeEnabled() && prefs.isMyMixModeEnabled());
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof SongListFragment);
        assertTrue(screen(main).containsAll(List.of("Yesterday", "Help", "Heroes")));

        // The favourites tab shows the favourite only.
        main.openFragment(SongListFragment.factory.create(SongListTab.Fav), false);
        idle();
        List<String> favourites = visibleRows(main);
        assertTrue(favourites.toString(), favourites.contains("Help") && !favourites.contains("Yesterday") && !favourites.contains("Heroes"));
        // Its view settings are the favourites' own: their author mode leaves the main list's mode as it was.
        prefs.setFavAuthorsModeEnabled(false);
        prefs.setMyAuthorsModeEnabled(false);
        Shadows.shadowOf(main).clickMenuItem(R.id.action_view);
        idle();
        window = ((ViewSettingsDialog) main.getCurrentFragment().getChildFragmentManager().findFragmentByTag("MyVSA.VDT")).getDialog();
        ((android.widget.RadioButton) window.findViewById(R.id.rbAuthorMode)).setChecked(true);
        ((androidx.appcompat.app.AlertDialog) window).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.isFavAuthorsModeEnabled() && !prefs.isAuthorsModeEnabled() && !prefs.isMyAuthorsModeEnabled());
        // My songs: none, so the empty text shows.
        main.openFragment(SongListFragment.factory.create(SongListTab.My), false);
        idle();
        assertTrue(screen(main).contains(app.getString(R.string.empty)));
        // ... and so does my authors' list, whose presenter loads on attach (opened while the activity runs).
        main.openFragment(AuthorListFragment.Companion.newInstance(ListTab.My), false);
        idle();
        assertTrue(screen(main).toString(), screen(main).contains(app.getString(R.string.empty)));
        // The drawer's History: its pages' titles show.
        drawer(main, "History");
        assertTrue(screen(main).toString(), screen(main).containsAll(List.of("Last updated", "History")));
    }

    private static List<String> visibleRows(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_items);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.addAll(texts(list.getChildAt(i), new ArrayList<>()));
        return rows;
    }
}
