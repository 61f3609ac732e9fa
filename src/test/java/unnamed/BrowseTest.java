package unnamed;

import static unnamed.Looping.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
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
        File db = new File(app.getFilesDir(), "songs.db");
        try (InputStream in = new GZIPInputStream(app.getAssets().open("songs.zip")); OutputStream out = new FileOutputStream(db)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // English (langId 2, the app's language) is held, as a sync leaves it.
        d.execSQL("INSERT INTO GS_LANG2 (lang_id, lang_sign, lang_name_eng, lang_name_loc) VALUES (2, 'en', 'English', 'English')");
        author(d, 1, "Beatles");
        author(d, 2, "Bowie");
        // The letter index (LetterIndexBuilder) is built for more than 20 authors only.
        for (int i = 0; i < 20; i++) author(d, 100 + i, "ACDE".charAt(i % 4) + "-band " + i);
        song(d, 11, 1, "Yesterday", false);
        song(d, 12, 1, "Help", true);
        song(d, 21, 2, "Heroes", false);
        d.close();
    }

    private static void author(SQLiteDatabase d, long id, String name) {
        ContentValues v = new ContentValues();
        v.put("author_guid_lo_id", id); v.put("author_guid_hi_id", id); v.put("author_name", name); v.put("author_system", 1); v.put("author_lang_id", 2);
        d.insertOrThrow("GS_AUTHORS2", null, v);
    }

    private static void song(SQLiteDatabase d, long id, long author, String name, boolean favourite) {
        ContentValues v = new ContentValues();
        v.put("song_guid_lo_id", id); v.put("song_guid_hi_id", id); v.put("song_lang_id", 2); v.put("song_name", name);
        v.put("text", "Am C\n" + name); v.put("song_system", 1);
        d.insertOrThrow("GS_SONGS2", null, v);
        v = new ContentValues();
        v.put("song_guid_lo_id", id); v.put("song_guid_hi_id", id); v.put("author_guid_lo_id", author); v.put("author_guid_hi_id", author);
        d.insertOrThrow("GS_SA", null, v);
        if (favourite) {
            v = new ContentValues();
            v.put("se_guid_lo_id", id); v.put("se_guid_hi_id", id); v.put("se_is_fav", 1);
            d.insertOrThrow("GS_SONG_EXT", null, v);
        }
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static List<String> screen(android.app.Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    private static void clickRow(android.app.Activity a, String text) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.rv_items);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, new ArrayList<>()).contains(text)) { row.performClick(); idle(); return; }
        }
        throw new AssertionError("no row " + text + " in " + screen(a));
    }

    private static <T extends android.app.Activity> T next(Application app, Class<T> type) throws InterruptedException {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(String.valueOf(intent.getExtras()), type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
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
        assertTrue(screen(main).toString(), screen(main).contains("B"));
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
        ((androidx.appcompat.app.AlertDialog) window).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(!prefs.isAuthorsModeEnabled() && !prefs.isLettersScreenEnabled());
        assertTrue(String.valueOf(main.getCurrentFragment()), main.getCurrentFragment() instanceof SongListFragment);
        assertTrue(screen(main).containsAll(List.of("Yesterday", "Help", "Heroes")));

        // The favourites tab shows the favourite only.
        main.openFragment(SongListFragment.factory.create(SongListTab.Fav), false);
        idle();
        List<String> favourites = visibleRows(main);
        assertTrue(favourites.toString(), favourites.contains("Help") && !favourites.contains("Yesterday") && !favourites.contains("Heroes"));
        // My songs: none, so the empty text shows.
        main.openFragment(SongListFragment.factory.create(SongListTab.My), false);
        idle();
        assertTrue(screen(main).contains(app.getString(R.string.empty)));
        // ... and so does my authors' list, whose presenter loads on attach (opened while the activity runs).
        main.openFragment(AuthorListFragment.Companion.newInstance(ListTab.My), false);
        idle();
        assertTrue(screen(main).toString(), screen(main).contains(app.getString(R.string.empty)));
    }

    private static List<String> visibleRows(android.app.Activity a) {
        RecyclerView list = a.findViewById(R.id.rv_items);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.addAll(texts(list.getChildAt(i), new ArrayList<>()));
        return rows;
    }
}
