/*
 * Loads the song-author connections of one folder and repairs each entry before delivery. An entry
 * whose author guid no longer resolves is moved to the deleted author in the database, then the
 * author object and the stored rating are attached to the in-memory item. The result is cached in
 * mResult and redelivered on later starts. Only CException becomes an empty list; other exceptions
 * leave the method, though the engine is still released.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;

import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CPlaylistData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;

public class CPlaylistLoader extends AsyncTaskLoader<ArrayList<CPlaylistData>>
{
    /**
     * Fixed at construction, so every load of this loader reads connections of this one folder.
     */
    private final CFolderData mFolder;

    private ArrayList<CPlaylistData> mResult;

    public CPlaylistLoader(Context context, CFolderData folder)
    {
        super(context);
        mFolder = folder;
    }

    @Override
    protected void onStartLoading()
    {
        if (this.mResult != null)
        {
            deliverResult(this.mResult);
        }
        else
        {
            forceLoad();
        }
    }

    @Override
    public ArrayList<CPlaylistData> loadInBackground()
    {

        try
        {
            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            CADbTableAuthor lDbTableAuthor = lDbEngine.getTableAuthor();
            CADbTableSAConnection lDbTableSAConnection = lDbEngine.getTableSAConnection();

            mResult = lDbTableSAConnection.getAllByFolder(mFolder);
            for (CSAConnection lSa: mResult)
            {
                CAuthorData lA = lDbTableAuthor.getByGuid(lSa.getGuidAuthor());
                if (lA==null)
                {
                    // author no longer exists: relink the song to the "deleted" author
                    lA = lDbTableAuthor.getDeletedAuthor();
                    // The delete must run before setGuidAuthor, because it finds the row by the
                    // song guid and the author guid still stored in the item.
                    lDbTableSAConnection.delete(lSa.getSongGuidNotNull(), lSa.getAuthorGuidNotNull());
                    lSa.setGuidAuthor(lA.getGuid());
                    try
                    {
                        lDbTableSAConnection.insert(lSa);
                    }
                    catch (Exception ex)
                    {

                    }
                }
                lSa.setAuthor(lA);

                // Re-reads the row under the item's current song and author guids and copies only
                // its rating; if no row is found, the item's rating is left as loaded.
                CSAConnection lFullSa = lDbTableSAConnection.getByGuid(lSa.getSongGuidNotNull(), lSa.getAuthorGuidNotNull());
                if (lFullSa!=null)
                {
                    lSa.setRating(lFullSa.getRating());
                }
            }

        }
        catch (CException ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("PlaylistLoader",
                                                                        ex.toString());
            mResult = new ArrayList<CPlaylistData>(0);
        }
        finally
        {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;

    }

}
