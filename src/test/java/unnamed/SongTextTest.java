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
 * moves them a semitone up and back, and a song without chords shows plainly.
 */
@RunWith(RobolectricTestRunner.class)
public class SongTextTest {
    private static void seedDatabase(Application app) throws Exception {
        SQLiteDatabase d = seed(app);
        author(d, 1, "Beatles", 0);
        song(d, 11, 1, "Yesterday", ">Am      C\nYesterday all my troubles", 1);
        song(d, 12, 1, "Poem", "No chords here", 1);
        d.close();
    }

    // The song page the pager shows.
    private static SongTextFragment page(ActionActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            for (Fragment child : f.getChildFragmentManager().getFragments())
                if (child instanceof SongTextFragment && child.isResumed()) return (SongTextFragment) child;
        throw new AssertionError("no song page");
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
        GsApplication.getInstance().getAppPreferences().setLettersScreenEnabled(false);

        Robolectric.buildActivity(DbInitActivity.class).setup();
        idle();
        MainActivity main = next(app, MainActivity.class);
        // The two songs as a song list opens them (ActivityNavigator.navigateToPlaylist).
        List<SongRecord> list = new ArrayList<>();
        for (long id : new long[] {11, 12}) {
            GsApplication.getInstance().getDbInteractor().loadSongForAuthors(new Guid(id, id), new Guid(1, 1))
                .subscribeSuccess(sa -> { list.add(sa); return kotlin.Unit.INSTANCE; });
            idle();
        }
        assertEquals(2, list.size());
        main.startActivity(ActionActivity.Companion.createSongTextListIntent(main, list, 0));
        ActionActivity text = next(app, ActionActivity.class);

        // The song's first chord, as the screen shows it.
        SongTextFragment page = page(text);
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
        SongTextFragment poem = page(text);
        assertEquals(1, poem.getPosition());
        assertNotNull(poem.getStorageSettings());
        assertEquals(null, poem.getBackupPreferences());
    }
}
