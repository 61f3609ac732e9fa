package ru.garrimex.guitarsongs.taskmanager.tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CNewsData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableNews;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTablePlaylist;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSongExt;
import ru.garrimex.guitarsongs.server.CGetNewsServletResultParser;
import ru.garrimex.guitarsongs.server.CGetSongServletResultParser;

/**
 * Server tasks that store songs: applying a song or a song-author link from the server to the
 * local database, fetching one song, and the news.
 */
public class CSyncSongServerBaseTask extends CServerBaseTask
{
  /**
   * Languages not downloaded on this device (and languages new to it): their songs and links only
   * update rows that already exist.
   */
  protected Set<Integer> mRemovedLangIds = new HashSet<>();
  /**
   * Authors the sync deleted; kept so their songs can still be matched.
   */
  protected final ArrayList<CAuthorData> mRemovedAuthors = new ArrayList<>();

  private String mNewsResponse;

  public CSyncSongServerBaseTask(ITaskManager aTaskManager, Context aContext)
  {
    super(aTaskManager, aContext);
  }

  public CSyncSongServerBaseTask(ITaskManager aTaskManager, Context aContext, boolean aIsSilentMode)
  {
    super(aTaskManager, aContext, aIsSilentMode);
  }

  protected void initRemovedLangIds() throws CException
  {
    mRemovedLangIds = new HashSet<>(mDbEngine.getTableLanguage().getRemovedLangIds());
  }

  /**
   * Applies a song from the server. A new song is stored only when aSaveIt is set and it is
   * visible. A visible song updates the stored one's text fields. A song hidden on the server is
   * hidden here too and leaves the favourites and playlists.
   */
  protected void syncSong(CADbTableSong aSongsTable, CADbTableSongExt aSedTable, CADbTablePlaylist aPlaylistTable,
                          CSongData aSong, boolean aSaveIt) throws CException
  {
    if(aSong == null)
      return;
    final UUID tmpGuid = aSong.getGuid();
    final CSongData tmpOldSong = aSongsTable.getByGuid(tmpGuid);
    if(tmpOldSong == null)
    {
      if(aSaveIt && !aSong.isHidden())
        aSongsTable.insert(aSong);
    }
    else if(!aSong.isHidden())
    {
      tmpOldSong.setName(aSong.getName());
      tmpOldSong.setText(aSong.getText());
      tmpOldSong.setSender(aSong.getSender());
      tmpOldSong.setDuration(aSong.getDuration());
      tmpOldSong.setDelay(aSong.getDelay());
      tmpOldSong.setComments(aSong.getComments());
      tmpOldSong.setAbusive(aSong.isAbusive());
      tmpOldSong.setNotation(aSong.getNotation());
      tmpOldSong.setModified(aSong.getModified());
      if(aSaveIt)
        tmpOldSong.setHidden(false);
      aSongsTable.update(tmpOldSong);
    }
    else
    {
      aSedTable.markRemoved(tmpGuid);
      aPlaylistTable.markRemoved(tmpGuid);
      aSongsTable.markRemoved(tmpGuid);
    }
  }

  /**
   * Applies a song-author link from the server: a deleted link is removed, a new one is stored
   * only when aSaveIt is set, an existing one is updated.
   */
  protected void syncConnection(CADbTableSAConnection aCsaTable, CSAConnection aConnection, boolean aSaveIt)
      throws CException
  {
    final UUID tmpSongGuid = aConnection.getGuidSong();
    final UUID tmpAuthorGuid = aConnection.getGuidAuthor();
    final CSAConnection tmpOld = aCsaTable.getByGuid(tmpSongGuid, tmpAuthorGuid);
    if(aConnection.isDeleted())
    {
      if(tmpOld != null)
        aCsaTable.delete(tmpSongGuid, tmpAuthorGuid);
    }
    else if(tmpOld == null)
    {
      if(aSaveIt)
        aCsaTable.insert(aConnection);
    }
    else
      aCsaTable.update(aConnection);
  }

  /**
   * One song by its server id (or guid); null when the server has no such song or fails.
   */
  protected CSongData getSongInfoFromServer(UUID aSongGuid, int aSongId)
  {
    String tmpUrl = "https://sync.example:8443/servlets/get_song?id=" + aSongId;
    if(aSongGuid != null)
      tmpUrl += "&g=" + aSongGuid;
    final TResult tmpResult = getServerResponse(tmpUrl);
    if(tmpResult.code != 65535)
      return null;
    final CGetSongServletResultParser tmpParser = new CGetSongServletResultParser();
    return tmpParser.parse(tmpResult.response) == 65535 ? tmpParser.getSong() : null;
  }

  protected void doGetNews()
  {
    final TResult tmpResult = getServerResponse("https://sync.example:8443/servlets/get_news");
    mNewsResponse = tmpResult.code == 65535 ? tmpResult.response : null;
  }

  /**
   * Stores news of a new group and returns the news to show: a new item, or a stored one that is
   * still unread; null when there is none.
   */
  protected CNewsData doProcessNews() throws CException
  {
    final CNewsData tmpNews = new CGetNewsServletResultParser().parse(mContext.get(), mNewsResponse);
    if(tmpNews == null)
      return null;
    final CADbTableNews tmpNewsTable = mDbEngine.getTableNews();
    final CNewsData tmpOldNews = tmpNewsTable.getByGroup(tmpNews.getGroupId());
    if(tmpOldNews == null)
    {
      tmpNewsTable.insert(tmpNews);
      return tmpNews;
    }
    return tmpOldNews.isReaded() ? null : tmpOldNews;
  }
}
