/*
 * Loads the user's own authors in the background, sorts them with the comparator inherited from
 * CBaseSortingLoader, and keeps the list in mResult so later starts redeliver it without another
 * query. Any failure is reported to analytics and becomes an empty list.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableAuthor;

public class CMyAuthorsLoader extends CBaseSortingLoader
{
    private ArrayList<CAuthorData> mResult;

    public CMyAuthorsLoader(Context context)
    {
        super(context);
    }

    @Override
    protected void onStartLoading()
    {
        // A non-null cached list means an earlier load finished, so only the first start, or a
        // start after a null result, queries again.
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
    public ArrayList<CAuthorData> loadInBackground()
    {

        try
        {

            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            CADbTableAuthor lDbTableAuthor = lDbEngine.getTableAuthor();

            mResult = lDbTableAuthor.getMyAuthors();
            Collections.sort(mResult, mComparator);

        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("MyAuthLoader",
                                                                        ex.toString());
            mResult = new ArrayList<CAuthorData>(0);
        }
        finally
        {
            // Runs after success and failure alike, pairing the acquire inside the try.
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;

    }

}
