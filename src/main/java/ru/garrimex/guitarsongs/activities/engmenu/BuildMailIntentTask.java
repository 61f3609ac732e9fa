/*
 * Prepares and launches a feedback e-mail with diagnostic attachments. In the background it copies
 * the log file into the public Downloads folder, and the song database too when asked. Each copy
 * that ends up readable is added to a send intent. Back on the main thread it runs the caller's
 * post callback, then adds recipient, subject and a body of device and app details before opening
 * an app chooser. The pre and post callbacks let the caller wrap the work, for example with a
 * progress indicator.
 */
package ru.garrimex.guitarsongs.activities.engmenu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.common.logger.CAFileLogger;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.utils.CAUtils;
import ru.garrimex.guitarsongs.CAApplication;

public class BuildMailIntentTask extends AsyncTask<BuildMailIntentTask.Params, Void, Intent> {
    private final Context mContext;
    private final Runnable mOnPreExecute;
    private final Runnable mOnPostExecute;
    /**
     * Appended as the last line of the mail body, after the diagnostics.
     */
    private final String mAdditionalText;

    public static class Params {
        /**
         * Whether the database copy is attached in addition to the log copy.
         */
        boolean needAttachDbFile;

        public Params(boolean needAttachDbFile) {
            this.needAttachDbFile = needAttachDbFile;
        }
    }

    public BuildMailIntentTask(Context context, Runnable onPreExecute, Runnable onPostExecute, String text) {
        mContext = context;
        mOnPreExecute = onPreExecute;
        mOnPostExecute = onPostExecute;
        mAdditionalText = text;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(mOnPreExecute != null) mOnPreExecute.run();
    }

    @Override
    protected Intent doInBackground(Params... params) {
        // Only the first Params is read, so the task must be executed with at least one.
        Params param = params[0];
        String dbpath = CSettings.getPreference(mContext, TSettings.EDatabasePath, null);
        // Both copies go into this directory under fixed names, replacing any earlier copy.
        File tmpDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ArrayList<Uri> uris = new ArrayList<>();
        if(param.needAttachDbFile) {
            // An existing songs.zip is deleted first, so each report carries the current database.
            File dbFile = new File(tmpDir, "songs.zip");
            if(dbFile.exists()) dbFile.delete();
            // A copy failure is only logged; the readability check below then decides whether
            // anything is attached.
            if(!dbFile.exists()) {
                CAFileSystem fileSystem = new CAFileSystem();
                fileSystem.setPath(dbpath + "songs.db");
                try {
                    CAFileSystem.copyFile(new BufferedInputStream(new FileInputStream(dbpath + "/songs.db")), dbFile);
                } catch (Exception e) {
                    CAApplication.getInstance().getLogger().writeLog("CSSA:: " + e.toString());
                }
            }
            if (dbFile.exists() && dbFile.canRead()) {
                Uri uri = Uri.fromFile(dbFile);
                uris.add(uri);
            }
        }
        // The log copy is attempted whether or not the database was requested.
        File logFile = new File(tmpDir, "logs.zip");
        if(logFile.exists()) logFile.delete();
        try {
            CAFileSystem.copyFile(new BufferedInputStream(new FileInputStream(CAFileLogger.getFile())), logFile);
        } catch(Exception e) {
            CAApplication.getInstance().getLogger().writeLog("CSSA2:: " + e.toString());
        }
        if (logFile.exists() && logFile.canRead()) {
            Uri uri = Uri.fromFile(logFile);
            uris.add(uri);
        }

        // With two attachments the list goes out with ACTION_SEND_MULTIPLE, and with one a single
        // Uri goes out with ACTION_SEND. With none, ACTION_SEND carries no stream.
        Intent mailIntent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        if(uris.size() > 1) {
            mailIntent.putExtra(Intent.EXTRA_STREAM, uris);
        } else if(uris.size() == 1) {
            mailIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        return mailIntent;
    }

    private void sendReport(Intent mailIntent, String additionalText) {
        // The message/rfc822 type limits the chooser to apps that handle e-mail.
        mailIntent.setType("message/rfc822");
        mailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"feedback@app.example"});
        String subject = String.format("GuitarSongs %s", "6.7 pro");
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        String dbpath = CSettings.getPreference(mContext, TSettings.EDatabasePath, null);
        StringBuilder text = new StringBuilder("DB path: " + dbpath +
                "\nAndroid version: " + Build.VERSION.SDK_INT +
                "\nDevice: " + Build.DEVICE +
                "\nBrand: " + Build.BRAND);
        File logs = CAFileLogger.getFile();
        text.append("\nLog file: ").append(logs.getAbsolutePath()).append(", ").append(logs.exists()).append(", ").append(logs.canWrite());
        text.append("\nPermission grant: ").append(!CAUtils.isWritePermissionNeeded(mContext));
        // time from install
        int installDate = CSettings.getPreference(mContext, TSettings.EInstallDate, 0);
        // Seconds since install are the current epoch seconds minus the stored value. For example,
        // a stored 1,000 and a current 87,400 give 86,400, one day. With the default 0 the result
        // is the whole epoch-seconds count cast to int.
        int interval = (int) ((System.currentTimeMillis() / 1000) - installDate);
        text.append("\nTime: ").append(interval);
        // hash
        text.append("\nCRC: ").append(CAUtils.SHA256(CAUtils.getSignatureRefl(mContext)));

        // The caller's text follows the diagnostics; a null value is appended as the text "null".
        text.append("\n").append(additionalText);
        text.append("\n\n");
        mailIntent.putExtra(Intent.EXTRA_TEXT   , text.toString());
        try {
            Intent chooser = Intent.createChooser(mailIntent, null);
            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity from a non-Activity context
            // requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(chooser);
        }
        catch (ActivityNotFoundException ex) {
            // Reached when no installed app can handle the chooser; a short message is shown
            // instead.
            CDisplayError.showText(mContext, "Unable to send feedback");
        }
    }

    @Override
    protected void onPostExecute(Intent intent) {
        super.onPostExecute(intent);

        // The post callback runs on the main thread before the mail is filled in and launched.
        if(mOnPostExecute != null) mOnPostExecute.run();
        sendReport(intent, mAdditionalText);
    }
}
