/*
 * A background task that packs diagnostic files into a cache subfolder, shares them through a
 * FileProvider and opens an email chooser. onPreExecute runs the optional pre-action on the main
 * thread. doInBackground builds the attachments and a SEND or SEND_MULTIPLE intent. onPostExecute
 * runs the optional post-action, then fills in the email fields and starts the chooser. The
 * context, preferences and analytics come from the application singleton at construction, and a
 * failure while building attachments is logged, after which the mail opens without them.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import ru.garrimex.guitarsongs.GsApplication;

public final class ShareLogsTask extends AsyncTask<ShareLogsTask.ShareParams, Void, Intent> {
    private final AndroidContext androidContext;
    private final AppPreferences2 appPreferences;
    private final Analytics analytics;
    private final Runnable onPreExecuteAction;
    private final Runnable onPostExecuteAction;
    private final String additionalText;


    public static final class ShareParams {
        /**
         * Whether a compressed copy of the song database is attached in addition to the log.
         */
        private boolean includeSongs;

        public ShareParams(final boolean includeSongs) {
            this.includeSongs = includeSongs;
        }

        public final boolean getIncludeSongs() {
            return this.includeSongs;
        }

    }

    /**
     * Either action may be null. additionalText is appended to the mail body.
     */
    public ShareLogsTask(final Runnable onPreExecuteAction, final Runnable onPostExecuteAction, final String additionalText) {
        super();
        Intrinsics.checkNotNullParameter(additionalText, "additionalText");
        this.onPreExecuteAction = onPreExecuteAction;
        this.onPostExecuteAction = onPostExecuteAction;
        this.additionalText = additionalText;

        final GsApplication.Companion companion = GsApplication.Companion;
        this.androidContext = companion.getInstance().getGsContext();
        this.appPreferences = companion.getInstance().getAppPreferences();
        this.analytics = companion.getInstance().getAnalytics();
    }


    private final ArrayList<Uri> createAttachments(final boolean prepareSongArchive) throws Exception {
        final File outFile;
        // All output goes under cacheDir/share. mkdirs returns false when the folder already
        // exists, and that result is ignored.
        final File cacheDir = new File(this.androidContext.getContext().getCacheDir(), "share");
        cacheDir.mkdirs();
        final ArrayList<Uri> attachments = new ArrayList<>();
        // The authority is the package name plus .fileprovider. It must match a provider declared
        // for the app, or getUriForFile throws.
        final String authority = Intrinsics.stringPlus(this.androidContext.getPackageName(), ".fileprovider");
        if (prepareSongArchive == true) {
            final File zipFile = new File(cacheDir, "songs.zip");
            final String dbPath = this.appPreferences.getDatabasePath();
            // An existing songs.zip is deleted first, so each report carries the current database.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            // Checked again because delete can fail. A file that survives deletion is not
            // rewritten and is attached as it is.
            if (zipFile.exists() == false) {
                final DbPath outPath = new DbPath(zipFile);
                // Reads songs.db from the folder that preferences give as the database path. A
                // missing file throws here, before the zip is opened.
                final BufferedInputStream inStream = new BufferedInputStream(new FileInputStream(Intrinsics.stringPlus(dbPath, "/songs.db")));
                try {
                    final GzipStreamWrapper zipWriter = new GzipStreamWrapper(outPath.openFile(false));
                    try {
                        new InputStreamSource(inStream).transferTo(zipWriter);
                        zipWriter.close();
                    } catch (Throwable e) {
                        try {
                            zipWriter.close();
                        } catch (Throwable ignored) {
                        }
                        // A failed copy deletes the partial zip before rethrowing, so half-written
                        // data is never left as songs.zip.
                        zipFile.delete();
                        throw e;
                    }
                } finally {
                    // The input stream is closed on both success and failure.
                    inStream.close();
                }
            }

            // Only a file that exists and is readable is turned into a content URI and attached.
            if (zipFile.exists() != false && zipFile.canRead() != false) {
                final Uri uri = FileProvider.getUriForFile(this.androidContext.getContext(), authority, zipFile);
                attachments.add(uri);
            }
        }

        // The log file is recreated on every run, whether or not songs are included.
        outFile = new File(cacheDir, "logs.gzip");
        if (outFile.exists()) {
            outFile.delete();
        }

        final DbPath outPath = new DbPath(outFile);
        final GzipStreamWrapper writer = new GzipStreamWrapper(outPath.openFile(false));
        try {
            // If this copy fails, the writer is closed and the error is rethrown. That ends
            // createAttachments without returning anything, including a zip that was already
            // prepared.
            this.androidContext.getLogFile().getInfo().transferTo(writer);
        } catch (Throwable e) {
            try {
                writer.close();
            } catch (Throwable ignored) {
            }
            throw e;
        }
        // Closed before the file is checked and offered as an attachment.
        writer.close();

        if (outFile.exists() != false && outFile.canRead() != false) {
            final Uri uri2 = FileProvider.getUriForFile(this.androidContext.getContext(), authority, outFile);
            attachments.add(uri2);
        }

        return attachments;
    }


    /**
     * Fills in the email fields on the given intent and starts a chooser. If no app can handle it,
     * a toast is shown instead.
     */
    private final void sendEmail(final Intent intent, final String additionalText) {
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
        intent.putExtra("android.intent.extra.SUBJECT", String.format("GuitarSongs %s", Arrays.copyOf(new Object[]{"7.4.31 pro"}, 1)));
        // The body is the environment description, then additionalText, then a blank line.
        intent.putExtra("android.intent.extra.TEXT", this.androidContext.describeEnvironment(this.appPreferences) + "\n" + additionalText + "\n\n");
        final Context context = this.androidContext.getContext();
        try {
            final Intent intentChooser = Intent.createChooser(intent, null);
            intentChooser.addFlags(268435456);
            context.startActivity(intentChooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Unable to send feedback", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected Intent doInBackground(final ShareLogsTask.ShareParams... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Only the first parameter is read, so calling execute with no parameters throws here.
        final ShareParams arg = params[0];
        ArrayList<Uri> attachments;
        try {
            attachments = this.createAttachments(arg.getIncludeSongs());
        } catch (Exception e) {
            // Any failure while building attachments is logged and replaced by an empty list, so
            // the mail still opens.
            AnalyticsLoggingKt.logException(this.analytics, "CSSA2", e);
            attachments = new ArrayList<>();
        }

        // Both the action and the extra depend on the count. Two or more attachments go as a list
        // under SEND_MULTIPLE, and one goes as a single Uri under SEND. With none, the extra is
        // left out. For example, songs plus the log gives two Uris and SEND_MULTIPLE.
        final Intent intent = new Intent(attachments.size() > 1 ? "android.intent.action.SEND_MULTIPLE" : "android.intent.action.SEND");
        if (attachments.size() > 1) {
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments);
        } else if (attachments.size() == 1) {
            intent.putExtra("android.intent.extra.STREAM", attachments.get(0));
        }

        intent.addFlags(1);
        return intent;
    }


    @Override
    protected void onPostExecute(final Intent intent) {
        // Runs on the main thread with the intent built by doInBackground. The post-action runs
        // before the chooser is started.
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onPostExecute(intent);
        if (this.onPostExecuteAction != null) {
            this.onPostExecuteAction.run();
        }

        this.sendEmail(intent, this.additionalText);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.onPreExecuteAction != null) {
            this.onPreExecuteAction.run();
        }
    }

}
