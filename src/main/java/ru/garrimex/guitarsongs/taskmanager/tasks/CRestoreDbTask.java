/*
 * Restores the songs database from a backup file. runTask closes every open database engine and
 * lets restore validate the backup header, copy the payload into a temporary file next to songs.db
 * and rename it over the live file. It then reopens the database and broadcasts the outcome
 * through mObserver. restore reports every failure as a CException, and runTask puts that
 * exception's code into the result intent. The data model is cleared afterwards whether the
 * restore succeeded or not.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import ru.garrimex.common.R;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.io.CAFileSystem;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;

public final class CRestoreDbTask extends CTask
{
  /**
   * Path of the backup to read; restore treats a path with no extension as gzip-compressed.
   */
  private final String mFilepath;
  
  //.................................................................................................
  public CRestoreDbTask(ITaskManager aTaskManager, Context aContext, String aFilepath)
  {
    super(aTaskManager, aContext);
    mFilepath = aFilepath;
  }
  
  //.................................................................................................
  @Override
  public void run()
  {
    // The finally block sets mIsFinish back to true, so it becomes true even when runTask throws.
    mIsFinish = false;
    try
    {
      runTask();
    }
    catch(Exception ex)
    {
      // Only exceptions that escape runTask reach this handler, such as a runtime exception
      // outside its CException handler, and they are only logged; in that case runTask's
      // hideProgressDialog and postResult calls are not reached.
      mAnalytics.createErrorEvent("run", ex.toString());
    }
    finally
    {
      mIsFinish = true;
    	// The database engine reference is dropped once the task ends, whatever the outcome.
    	mDbEngine = null;
    }
  }
  
  //.................................................................................................
  @Override
  public void runTask()
  {
    Intent tmpResultIntent;
    // Stays at this value on success and is replaced only by the code of a CException thrown from
    // restore.
    int result = 65535;
    publishProgress(mContext.get().getString(R.string.restoring), false);

    final String tmpDbPath = CSettings.getPreference(mContext.get(), TSettings.EDatabasePath, "");
    final String tmpDbFilePath = tmpDbPath + "/songs.db";
  	try
  	{
  		// Every engine is closed before restore overwrites the file, so no open connection keeps
  		// using the old database.
  		CAApplication.getInstance().getDbHolder().closeAllDbEngines();
  		
      restore(mFilepath, tmpDbFilePath);
      // The acquire/release pair runs only when restore returned normally, so a failed restore
      // skips both the reopening and the completion text.
      CAApplication.getInstance().getDbHolder().acquireDbEngine(); // Открываем базу;
      CAApplication.getInstance().getDbHolder().releaseDbEngine();

  		mObserver.showText(mContext.get().getString(R.string.restore_completed));
    }
  	catch(CException exc)
  	{
  		result = exc.getErrorCode();
  		mObserver.showError(exc.getErrorCode());
    }
	  hideProgressDialog();

	  // The model is cleared on both the success and the CException path, and DATA_NEED_REFRESH_DB
	  // is always true, so receivers reload even after a failed restore.
	  CAApplication.getInstance().getModel().clear();
	  
    tmpResultIntent = new Intent("ru.garrimex.guitarsongs.v2.restoreComplete");
    tmpResultIntent.putExtra("DATA_RESULT_CODE", result);
    tmpResultIntent.putExtra("DATA_NEED_REFRESH_DB", true);
    mObserver.postResult(this, tmpResultIntent);
  }

  //.................................................................................................
  public void restore(String aSourceFile, String aDestinationFile) throws CException
  {
    InputStream tmpInputStream = null;

    try
    {
      // A source with no file extension is read through a buffered GZIP stream; any other
      // extension is read raw.
      tmpInputStream = new FileInputStream(aSourceFile);
      if("".equals(CAFileSystem.getFileExtension(aSourceFile)))
        tmpInputStream = new GZIPInputStream(new BufferedInputStream(tmpInputStream));

      // Считываем маркер.
      byte[] tmpMarker = new byte[CBackupDbTask.MARKER.length];
      // A single read must return exactly MARKER.length bytes equal to CBackupDbTask.MARKER; a
      // short file or a different header both raise 1003.
      int tmpReaded = tmpInputStream.read(tmpMarker);
      if(tmpReaded != CBackupDbTask.MARKER.length)
        throw new CException(1003);
      if(!Arrays.equals(tmpMarker, CBackupDbTask.MARKER))
        throw new CException(1003);

      // Считываем версию
      int tmpVersion = tmpInputStream.read();
      // The byte after the marker selects the format; versions 1 and 2 are copied the same way,
      // and end of stream (-1) or any other value raises 1004.
      switch (tmpVersion)
      {
        case 1:
        case 2:
        {
          // Создаем временный файл БД; songs.db заменяется только после полного чтения копии
          final File tmpFile = new File(aDestinationFile + ".tmp");
          OutputStream tmpOutputStream = null;
          try
          {
            tmpOutputStream = new FileOutputStream(tmpFile);
            final byte[] tmpBuf = new byte[2048];
            int tmpReadLength = -1;
            // Copies in 2048-byte chunks until read returns -1 or 0; a failed write raises code 1,
            // and the output stream is closed in either case.
            while((tmpReadLength = tmpInputStream.read(tmpBuf)) > 0)
              tmpOutputStream.write(tmpBuf, 0, tmpReadLength);
            tmpOutputStream.flush();
          }
          catch(IOException e)
          {
            throw new CException(1, e);
          }
          finally
          {
            try
            {
              if(tmpOutputStream != null) tmpOutputStream.close();
            }
            catch(IOException e) {}
          }
          // A failed rename raises code 1 and leaves the .tmp file on disk.
          if(!tmpFile.renameTo(new File(aDestinationFile)))
            throw new CException(1);
          break;
        }
        default:
          throw new CException(1004);
      }
    }
    catch(IOException e)
    {
      // IOExceptions from opening or reading the source, including a malformed gzip header, map to
      // code 1; the input stream is closed in finally.
      throw new CException(1, e);
    }
    finally
    {
      try
      {
        if(tmpInputStream != null) tmpInputStream.close();
      }
      catch(IOException e) {}
    }
  }
}
