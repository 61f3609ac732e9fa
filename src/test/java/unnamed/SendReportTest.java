/*
 * Seeds the song database, switches the log file on and writes one warning. It then clicks Send
 * report on the start screen and follows the started intents to the chooser. The test checks that
 * the send intent carries exactly the logs archive and the database archive. It also checks that
 * the gzipped database in the share folder unpacks to as many bytes as the database file has.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.garrimex.guitarsongs.GsApplication;
import ru.garrimex.guitarsongs.activities.dbinit.DbInitActivity;

/**
 * The start screen's Send report (a class of its own: FileProvider keeps the first app's folders): the database goes
 * along whole, next to the logs.
 */
@RunWith(RobolectricTestRunner.class)
public class SendReportTest {
    @Test
    public void sendReportAttachesTheWholeDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // seed opens the database and ready closes it, so the file is settled before the start
        // screen reads it.
        Screens.ready(app, Screens.seed(app));
        Logger2 logger = ((GsApplication) app).getAnalytics().getTracker();
        ((GsApplication) app).getAppPreferences().reinitLogger((DelegatingLogger2) logger, true);
        LogExtensionsKt.warning(logger, "a line to send");
        // Runnable::run makes each AsyncTask run on the calling thread. This way the archives are
        // written by the time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DbInitActivity start = Robolectric.buildActivity(DbInitActivity.class).setup().get();
        start.findViewById(ru.garrimex.guitarsongs.R.id.btnSendReport).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(app).getNextStartedActivity();
        ArrayList<Uri> attached = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Sorting the last path segments makes the check independent of attachment order, e.g.
        // [logs.gzip, songs.zip].
        assertEquals("[logs.gzip, songs.zip]", String.valueOf(attached.stream().map(Uri::getLastPathSegment).sorted().collect(Collectors.toList())));
        File db = new File(((GsApplication) app).getAppPreferences().getDatabasePath(), "songs.db");
        // Comparing the unpacked length with db.length() shows the whole file was packed, not just
        // part of it.
        try (InputStream in = new GZIPInputStream(new FileInputStream(new File(new File(app.getCacheDir(), "share"), "songs.zip")))) {
            assertEquals(db.length(), in.readAllBytes().length);
        }
    }
}
