/*
 * Switches the log file on, writes one warning and runs ShareLogsTask directly with AsyncTask work
 * run inline. It then checks that logs.gzip in the cache's share folder is not empty and that the
 * chooser's send intent attaches it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.garrimex.guitarsongs.GsApplication;

/**
 * Sending the logs packs them into the share folder and opens the chooser with them attached.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLogsTest {
    @Test
    public void sendingLogsAttachesTheArchive() {
        Application app = RuntimeEnvironment.getApplication();
        // the log file is switched on, as the maintenance screen does
        Logger2 logger = ((GsApplication) app).getAnalytics().getTracker();
        ((GsApplication) app).getAppPreferences().reinitLogger((DelegatingLogger2) logger, true);
        LogExtensionsKt.warning(logger, "a line to send");
        // Runnable::run makes the task run on the calling thread, so the archive exists before the
        // looper is idled and the file is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new ShareLogsTask(null, null, "note").execute(new ShareLogsTask.ShareParams(false));
        ShadowLooper.idleMainLooper();
        File archive = new File(new File(app.getCacheDir(), "share"), "logs.gzip");
        // Only a non-empty archive is required, since its exact gzip size depends on what the log
        // holds.
        assertTrue(archive.length() > 0);
        // Unlike Send report, no other activity is expected first, so the first started intent
        // must already be the chooser.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri attached = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("logs.gzip", attached.getLastPathSegment());
    }
}
