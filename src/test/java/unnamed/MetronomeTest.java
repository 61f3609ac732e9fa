package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ru.garrimex.guitarsongs.GsApplication;

/**
 * The metronome beats at the chosen period once switched on and stops when switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    /** The song screen's side: it records each show (true) and hide (false) of the indicator. */
    static final class Indicator implements DialogView, ConnectionListener, SelectionListener {
        final List<Boolean> shown = new ArrayList<>();
        public String getName() { return "metronome"; }
        public void onSessionUpdated(String serverName, boolean success, int port, boolean connected) { }
        public void onTrackChanged(SubView track, boolean connected, boolean stopped, int progress) { shown.add(connected); }
        public void onItemAction(TrackListener2 model) { }
        public void showAlertDialog(String tag, String title, String message, String positive, String negative, String neutral, boolean close) { }
        public void showDelegateDialog(String tag, DialogTagListener delegate, String message, boolean close) { }
        public void showListDialog(String tag, String title, List<String> listNames, int selected, String subtitle) { }
        public void showCustomDialog(String tag, PolicyPage action) { }
        public void showSelectionDialog(String tag, String title, Set<? extends InputType> selectedIndexes, String message) { }
        public void showMultiChoiceDialog(String tag, String itemTitle, List<String> listNames, int[] selected, String options, boolean close) { }
    }

    private static int beats(List<Boolean> shown) {
        int n = 0;
        for (Boolean b : shown) if (b) n++;
        return n;
    }

    /** The metronome measures its drift on System.nanoTime, so the looper's clock goes with real time. */
    private static void run(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 10) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void beatsAtTheChosenPeriodAndStops() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(50, 0));
        GsApplication app = (GsApplication) RuntimeEnvironment.getApplication();
        app.getAppPreferences().setMetronomePeriod(500); // 120 BPM
        MetronomePresenter metronome = new MetronomePresenter(app.getGsContext(), app.getAppPreferences(), app.getAnalytics(), app.getDbInteractor());
        Indicator view = new Indicator();
        metronome.attachView(view);
        metronome.onItemToggled(view, true);
        run(2100);
        // 120 BPM gives 4 beats in 2.1 s (the default period, 2); one either way for a busy machine's sleeps
        int beats = beats(view.shown);
        assertTrue("beats: " + beats, beats >= 3 && beats <= 5);

        metronome.onItemToggled(view, false);
        int after = view.shown.size();
        run(1000);
        assertEquals(after, view.shown.size());
        assertFalse(view.shown.get(after - 1));
    }
}
