/*
 * Loads the list of top song senders in the background and caches it in mResult so later starts
 * redeliver it. The query lives in findTopUsersList, which acquires and releases the database
 * engine on its own and turns any failure into a reported empty list, so loadInBackground normally
 * receives a non-null result.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CSenderData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSong;

public class CTopUsersLoader extends AsyncTaskLoader<ArrayList<CSenderData>>
{

    private ArrayList<CSenderData> mResult;

    public CTopUsersLoader(Context context)
    {
        super(context);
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
    public ArrayList<CSenderData> loadInBackground()
    {
        // load top senders
        try
        {

            mResult = findTopUsersList();

        }
        catch (Exception ignored)
        {
        }

        // Null only if an exception escaped findTopUsersList before the assignment.
        return mResult;
    }

    /**
     * Public and independent of loader state; it queries the database on whatever thread calls it.
     */
    public ArrayList<CSenderData> findTopUsersList()
    {
        ArrayList<CSenderData> result;
        try
        {

            try
            {
                CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
                CADbTableSong lDbTableSong = lDbEngine.getTableSong();

                result = lDbTableSong.getTopSenders();

            }
            catch (Exception ex)
            {

                CAApplication.getInstance().getAnalytics().createErrorEvent("findTopUsersList",
                                                                            ex.toString());
                result = new ArrayList<CSenderData>(0);
            }

        }
        finally
        {
            // Runs on success and failure, matching the acquire in the inner try.
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return result;


    }


}
