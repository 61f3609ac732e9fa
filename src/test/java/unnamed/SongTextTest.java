package unnamed;

import static unnamed.Looping.*;
import static unnamed.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import ru.garrimex.guitarsongs.activities.songtext.SongTextFragment;

/**
 * The song text from the start: a song of the list opens with its chords, the transpose dialog
 * moves them a semitone up and back, and a song without chords shows plainly; auto-scroll moves a long song.
 * (Each test runs in its own sandbox: a second start in one sandbox finds the database the first left open.)
 */
@RunWith(RobolectricTestRunner.class)
public class SongTextTest {
    private static void seedDatabase(Application app) throws Exception {
        SQLiteDatabase d = seed(app);
        author(d, 1, "Beatles", 0);
        song(d, 11, 1, "Yesterday", ">Am      C\nYesterday all my troubles", 1);
        song(d, 12, 1, "Poem", "No chords here", 1);
        Screens.ready(app, d);
    }

    // Picks a row of the transpose list: row r is r - 5 semitones.
    private static void transpose(ActionActivity a, SongTextFragment page, int row) throws InterruptedException {
        Shadows.shadowOf(a).clickMenuItem(R.id.action_transpose);
        idle();
        DialogFragment dialog = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("STP.TDT");
        assertNotNull(dialog);
        ListView list = ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getListView();
        list.performItemClick(list.getChildAt(row), row, row);
        idle();
    }

    @Test public void opensASongWithItsChordsAndTransposes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        seedDatabase(app);
        ActionActivity text = openSongs(app, startMain(app), 11, 12);

        // The song's first chord, as the screen shows it.
        SongTextFragment page = songPage(text);
        assertEquals("Am", page.getBackupPreferences().render(false, false));
        assertEquals("C", page.getStorageSettings().transposeAccord("C", 0, false));

        // One semitone up, then back to the original key.
        transpose(text, page, 6);
        assertEquals("Bbm", page.getBackupPreferences().render(false, false));
        transpose(text, page, 5);
        assertEquals("Am", page.getBackupPreferences().render(false, false));

        // A tap on the drawn chord opens its diagrams (under Robolectric the first chord is drawn at x 13-15).
        View songView = page.getView().findViewById(R.id.text);
        songView.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, songView.getWidth()), Math.max(1, songView.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        long now = android.os.SystemClock.uptimeMillis();
        page.onTouch(page.getView(), android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 14, 2, 0));
        page.onTouch(page.getView(), android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 14, 2, 0));
        idle();
        Intent chordIntent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(chordIntent);
        assertEquals(AccordInfoFragment.class, chordIntent.getSerializableExtra("AA.DFC"));
        ActionActivity diagram = Robolectric.buildActivity(ActionActivity.class, chordIntent).setup().get();
        idle();
        assertTrue(texts(diagram.getWindow().getDecorView(), new ArrayList<>()).contains("Am"));

        // The volume-down key zooms out: the text's size shrinks by one.
        int size = page.getSelectedIndex();
        text.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        text.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        idle();
        assertEquals(size - 1, page.getSelectedIndex());

        // A swipe shows the next song, which has no chords.
        androidx.viewpager.widget.ViewPager pager = text.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        idle();
        SongTextFragment poem = songPage(text);
        assertEquals(1, poem.getPosition());
        assertNotNull(poem.getStorageSettings());
        assertEquals(null, poem.getBackupPreferences());
    }

    // Drawn text has a height only with the native graphics.
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test public void autoScrollMovesTheTextAfterTheSongsDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase d = seed(app);
        author(d, 1, "Beatles", 0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 80; i++) text.append(">Am\nLine ").append(i).append('\n');
        song(d, 14, 1, "Long", text.toString(), 1);
        Screens.ready(app, d);
        ActionActivity song = openSongs(app, startMain(app), 14);
        android.widget.ScrollView scroll = song.findViewById(R.id.scrollView);
        assertEquals(0, scroll.getScrollY());
        // The song's delay is 12 s: still at the top after 10 s, moved down after 20.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(0, scroll.getScrollY());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertTrue(String.valueOf(scroll.getScrollY()), scroll.getScrollY() > 0);
    }
}
