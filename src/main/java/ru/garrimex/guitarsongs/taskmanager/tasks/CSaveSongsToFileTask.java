/*
 * Exports a list of songs to one PDF or text file. For each song GUID it loads the connection
 * between the song and its first author, attaches the author and song entities, and packs the
 * result with the packer chosen by Type into one shared buffer. The matching writer then stores
 * that buffer. The outcome goes out as an intent that carries a result code and the output path.
 */
package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.converters.CPdfSongPacker;
import ru.garrimex.guitarsongs.converters.CPdfSongWriter;
import ru.garrimex.guitarsongs.converters.CTxtSongPacker;
import ru.garrimex.guitarsongs.converters.CTxtSongWriter;
import ru.garrimex.guitarsongs.converters.ISongPacker;
import ru.garrimex.guitarsongs.converters.ISongWriter;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.model.CDataModel;

public final class CSaveSongsToFileTask extends CTask
{
  /**
   * runTask picks packer, writer and extension from this value; any value other than EPdf produces
   * text output.
   */
  public enum Type
  {
    EPdf,
    ETxt
  }
  private final List<String> mSongGuids;
  private final String       mFilepath;
  private final CSaveSongsToFileTask.Type mType;
  
  //.................................................................................................
  public CSaveSongsToFileTask(ITaskManager aTaskManager, Context aContext, String aFilepath, List<String> aSongGuids, CSaveSongsToFileTask.Type aType)
  {
    super(aTaskManager, aContext);
    mFilepath = aFilepath;
    mSongGuids = aSongGuids;
    mType = aType;
  }

  @Override
  public void runTask()
  {
    ISongPacker tmpPacker;
    ISongWriter tmpWriter;
    String tmpExt;
    Context tmpContext = mContext.get();
    // With the context already collected, the task ends without hiding the progress dialog or
    // posting a result.
    if(tmpContext == null)
      return;
    if(mType == CSaveSongsToFileTask.Type.EPdf)
    {
      tmpPacker = new CPdfSongPacker();
      tmpWriter = new CPdfSongWriter(mContext.get());
      tmpExt = ".pdf";
    }
    else
    {
      tmpPacker = new CTxtSongPacker();
      tmpWriter = new CTxtSongWriter();
      tmpExt = ".txt";
    }
    final StringBuilder tmpSB = new StringBuilder();
    int tmpCode;
    try
    {
      // Survives only if every song was packed; the break and catch paths replace it, and any
      // other value skips writing the file.
      tmpCode = 65535;
      CDataModel tmpModel = CAApplication.getInstance().getModel();
      final CADbTableAuthor tmpTableAuthor = mDbEngine.getTableAuthor();
      final CADbTableSAConnection tmpTableSAConn = mDbEngine.getTableSAConnection();
      UUID tmpAuthorGuid;
      CSAConnection tmpConn;

      // A null GUID list yields 138, while an empty list keeps the success code and hands an empty
      // string to the writer.
      if(mSongGuids != null)
      {
        for(int i = 0; i < mSongGuids.size();i++)
        {
          String tmpSongGuid = mSongGuids.get(i);
          // A string that is not a valid UUID throws here and is reported as 137 by the catch
          // below.
          UUID tmpSongUuid = UUID.fromString(tmpSongGuid);

          ArrayList<CAuthorData> tmpAuthors = tmpTableSAConn.getAuthorsBySong(tmpSongUuid);
          // A song with no linked author stops the whole export with 149; songs packed before it
          // are discarded because nothing is written.
          if(tmpAuthors == null || tmpAuthors.size() <= 0)
          {
            tmpCode = 149;
            break;
          }
          // Only the first author returned is used, so a song linked to several authors is
          // exported once.
          tmpAuthorGuid = tmpAuthors.get(0).getGuid();
          tmpConn = tmpTableSAConn.getByGuid(tmpSongUuid, tmpAuthorGuid);
          tmpConn.setAuthor(tmpTableAuthor.getByGuid(tmpAuthorGuid));
          tmpConn.setSong(tmpModel.getSongByGuid(mDbEngine, tmpSongUuid));
          tmpSB.append(tmpPacker.packSongs(tmpConn));
        }
      }
      else
        tmpCode = 138;
    }
    catch(Exception e)
    {
      tmpCode = 137;
    }
    if(tmpCode == 65535)
    {
      // The extension is appended to the given path, e.g. "songs" with EPdf becomes "songs.pdf".
      File tmpFile = new File(mFilepath + tmpExt);
      try
      {
        tmpWriter.write(tmpFile, tmpSB.toString());
      }
      catch(Exception e)
      {
        tmpCode = 135;
        // A writer failure turns the code into 135; the task's toString serves as the log tag.
        Log.e(toString(), e.getMessage());
      }
    }
    hideProgressDialog();
    
    Intent tmpResult = new Intent("ru.garrimex.guitarsongs.v2.exportSongsComplete");
    tmpResult.putExtra("DATA_RESULT_CODE", tmpCode);
    // The path with extension is sent even when the code reports a failure and no file was
    // written.
    tmpResult.putExtra("DATA_FILE_PATH", mFilepath + tmpExt);
    mObserver.postResult(this, tmpResult);
  }
}
