/*
 * Runs one query pass on a loader thread. It holds the database engine, formats four row counts
 * into one localized string, and keeps the array so a restarted screen gets it back without
 * another pass.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import ru.garrimex.common.R;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;

/**
 * loads the text of the database info screen: the counts of songs, own songs, languages and
 * playlist entries. An empty array tells the screen that the database could not be read.
 */
public class CDbInfoLoader extends AsyncTaskLoader<String[]>
{
    private String[] mResult;

    public CDbInfoLoader(Context context)
    {
        super(context);
    }

    @Override
    protected void onStartLoading()
    {
        // A kept result from an earlier load is handed back at once, so only the first start
        // queries the database.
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
    public String[] loadInBackground()
    {
        try
        {
            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            // The song table is counted twice, first with true and then with false, followed by
            // the language and playlist counts, in the argument order the dbInfoText format uses.
            String lInfo = getContext().getString(R.string.dbInfoText,
                    lDbEngine.getTableSong().getRowCount(true),
                    lDbEngine.getTableSong().getRowCount(false),
                    lDbEngine.getTableLanguage().getRowCount(),
                    lDbEngine.getTablePlaylist().getRowCount());
            mResult = new String[]{lInfo};
        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("DbInfoLoader", ex.toString());
            // The empty array is kept as well, so later starts deliver the failure again rather
            // than retrying.
            mResult = new String[0];
        }
        finally
        {
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }
        return mResult;
    }
}
