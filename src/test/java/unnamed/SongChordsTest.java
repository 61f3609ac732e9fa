package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;
import static unnamed.Screens.*;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;
import ru.garrimex.guitarsongs.activities.main.MainActivity;

/**
 * The chords from the start: the notation chosen in the settings changes the chords a song shows and the chord
 * families of the chords section; a family lists its chords, a chord shows its diagrams, and the instrument chosen
 * there shows that instrument's.
 */
@RunWith(RobolectricTestRunner.class)
public class SongChordsTest {
    private static void accord(SQLiteDatabase d, int id, Instrument instrument, String name, String... layouts) {
        ContentValues v = new ContentValues();
        v.put("accord_id", id); v.put("accord_type", instrument.getCode()); v.put("accord_notation", 1); v.put("accord_name", name);
        for (int i = 0; i < layouts.length; i++) v.put("accord_layout" + (i + 1), layouts[i]);
        d.insertOrThrow("GS_ACCORDS", null, v);
    }

    // Picks a row of the list dialog that the fragment shows under the tag.
    private static void choose(Fragment fragment, String tag, int row) throws InterruptedException {
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((androidx.appcompat.app.AlertDialog) dialog.requireDialog()).getListView().performItemClick(null, row, row);
        idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test public void notationAndInstrumentChangeTheChordsAndTheirDiagramsListedByFamily() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase d = seed(app);
        author(d, 1, "Beatles", 0);
        // Written in the German notation, where B is B flat.
        song(d, 13, 1, "Blues", ">B       Dm\nEvery day", 1);
        accord(d, 1, Instrument.EAcousticGuitar, "Dm", "xx0231-xx0231", "x57765-x13421");
        accord(d, 2, Instrument.EAcousticGuitar, "D7", "xx0212-xx0213");
        accord(d, 3, Instrument.EUkulele, "Dm", "2210-2310");
        accord(d, 4, Instrument.EAcousticGuitar, "Am", "x02210-x02310");
        Screens.ready(app, d);
        MainActivity main = startMain(app);
        assertEquals("Bb", songPage(openSongs(app, main, 13)).getBackupPreferences().render(false, false));

        // The drawer's settings, chord notation H: B flat shows as B, and the last chord family is H.
        drawer(main, "Settings");
        ActionActivity settings = next(app, ActionActivity.class);
        MainPreferencesFragment prefs = fragment(settings, MainPreferencesFragment.class);
        prefs.findPreference("EUserNotation").performClick();
        idle();
        choose(prefs, "MP.CNDT", 1);
        // Instrument ukulele: its summary shows it, and a chord shows the ukulele's diagrams.
        prefs.findPreference("EAccordsType").performClick();
        idle();
        choose(prefs, "MP.CIDT", 1);
        assertEquals("Ukulele", prefs.findPreference("EAccordsType").getSummary().toString());
        assertEquals("B", songPage(openSongs(app, main, 13)).getBackupPreferences().render(false, false));
        drawer(main, "Chords");
        RecyclerView.Adapter<?> families = ((RecyclerView) main.findViewById(R.id.rv_items)).getAdapter();
        assertEquals("H", ((StringListAdapter) families).getItem(families.getItemCount() - 1));

        // Family D lists its ukulele chords; Dm shows its one ukulele diagram, then from its own menu the two for guitar.
        assertTrue(screen(main).containsAll(Arrays.asList("C", "C# / Db", "D")));
        clickRow(main, "D");
        ActionActivity family = next(app, ActionActivity.class);
        assertEquals(Arrays.asList("Dm"), texts(family.findViewById(R.id.rv_items), new ArrayList<>()));
        clickRow(family, "Dm");
        ActionActivity chord = next(app, ActionActivity.class);
        RecyclerView diagrams = chord.findViewById(R.id.accordheader);
        assertEquals(1, diagrams.getAdapter().getItemCount());
        Shadows.shadowOf(chord).clickMenuItem(R.id.action_choose_instrument);
        idle();
        choose(fragment(chord, AccordInfoFragment.class), "AIP.CIDT", 0);
        assertEquals(2, diagrams.getAdapter().getItemCount());
        assertEquals(Instrument.EAcousticGuitar, GsApplication.getInstance().getAppPreferences().getInstrument());
    }
}
