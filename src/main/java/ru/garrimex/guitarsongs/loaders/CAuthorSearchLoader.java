/*
 * mResult caches the list: onStartLoading delivers it when present and otherwise forces a
 * background load. loadInBackground takes the database engine, reads the two preferences,
 * searches, sorts with the inherited comparator and releases the engine in finally.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

/**
 * searches visible authors, and their nicknames when those are allowed, by a part of the name; a
 * text shorter than two characters finds nothing.
 */
public class CAuthorSearchLoader extends CBaseSortingLoader<CAuthorData>
{
    /**
     * null until the first load ends; afterwards a restarted loader gets this same list back
     * without searching again.
     */
    private ArrayList<CAuthorData> mResult;

    private final String mText;

    public CAuthorSearchLoader(Context context, String text)
    {
        super(context);
        mText = text;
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
    public ArrayList<CAuthorData> loadInBackground()
    {
        try
        {
            CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
            // unset preferences mean nicknames are on and abusive entries are off.
            boolean lWithNicknames = CSettings.getPreference(getContext(), TSettings.ENickanamesAllowed, true);
            boolean lIsAbusiveAllowed = CSettings.getPreference(getContext(), TSettings.EIsAbusiveAllowed, false);
            // a one-letter text such as "a" gives an empty list without touching the table.
            mResult = (mText == null || mText.length() < 2) ? new ArrayList<CAuthorData>(0)
                    : lDbEngine.getTableSAConnection().searchAuthors(mText, lWithNicknames, lIsAbusiveAllowed);
            Collections.sort(mResult, mComparator);
        }
        catch (Exception ex)
        {
            CAApplication.getInstance().getAnalytics().createErrorEvent("AuthSearchLoader", ex.toString());
            // a failure gives an empty list, never null.
            mResult = new ArrayList<CAuthorData>(0);
        }
        finally
        {
            // runs after a success and after a caught failure alike, so the engine is always given
            // back.
            CAApplication.getInstance().getDbHolder().releaseDbEngine();
        }

        return mResult;
    }
}
