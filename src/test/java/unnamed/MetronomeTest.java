package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Looping.idle;
import static unnamed.Screens.*;

import android.app.Application;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.R;
import ru.garrimex.guitarsongs.activities.action.ActionActivity;

/**
 * The song menu's metronome from the start: switched on at a chosen BPM its indicator beats at that rate, a BPM
 * out of range is held to it, and switched off it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    /** The beats the indicator shows in the time; the metronome measures its drift on System.nanoTime, so the looper's clock is kept with real time. */
    private static int beats(View indicator, int millis) throws InterruptedException {
        int n = 0;
        long offset = System.nanoTime() / 1000000 - SystemClock.uptimeMillis(), end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            boolean was = indicator.getVisibility() == View.VISIBLE;
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(Math.max(0, System.nanoTime() / 1000000 - offset - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
            if (!was && indicator.getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    private static void bpm(Dialog dialog, String bpm) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.etCustomBPM)).setText(bpm);
        dialog.findViewById(R.id.applyCustomBPM).performClick();
        idle();
    }

    @Test
    public void beatsAtTheChosenBpmAndStops() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(50, 0));
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase d = seed(app);
        author(d, 1, "Beatles", 0);
        song(d, 11, 1, "Yesterday", ">Am      C\nYesterday all my troubles", 1);
        Screens.ready(app, d);
        ActionActivity text = openSongs(app, startMain(app), 11);
        View indicator = text.findViewById(R.id.metronomeIndicator);
        Shadows.shadowOf(text).clickMenuItem(R.id.action_metronom);
        idle();
        Dialog dialog = ((MetronomeDialog) songPage(text).getChildFragmentManager().findFragmentByTag("MPD.MSDT")).requireDialog();
        dialog.findViewById(R.id.swEnabled).performClick();
        // 400 BPM is held to 300 (a 200 ms period); then 120 BPM beats 4 times in 2 s, one either way for a busy machine.
        bpm(dialog, "400");
        assertEquals("300", ((EditText) dialog.findViewById(R.id.etCustomBPM)).getText().toString());
        assertEquals(200, GsApplication.getInstance().getAppPreferences().getMetronomePeriod());
        bpm(dialog, "120");
        beats(indicator, 600);
        int beats = beats(indicator, 2000);
        assertTrue("beats: " + beats, beats >= 3 && beats <= 5);

        dialog.findViewById(R.id.swEnabled).performClick();
        assertEquals(0, beats(indicator, 1000));
        assertEquals(View.GONE, indicator.getVisibility());
    }
}
