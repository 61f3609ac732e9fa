/*
 * Searches song-author connections by a text fragment in the background and caches the list in
 * mResult. A null query or one shorter than two characters returns null without touching the
 * database, so mResult stays null and each later start loads again. In full-text mode the matches
 * are reordered so that songs whose name contains the fragment come first. The abusive-content
 * preference is read on every load and passed to the search.
 */
package ru.garrimex.guitarsongs.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.tables.CADbTableSAConnection;

public class CSongSearchLoader extends AsyncTaskLoader<ArrayList<CSAConnection>>
{
    /**
     * Kept as given; the same text drives both the query and the sort order.
     */
    private final String mText;
    private final boolean mIsFullTextSearch;

    private ArrayList<CSAConnection> mResult;

    public CSongSearchLoader(Context context, String text, boolean isFullTextSearch)
    {
        super(context);
        mText = text;
        mIsFullTextSearch = isFullTextSearch;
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
    public ArrayList<CSAConnection> loadInBackground()
    {
        // find songs by text
        try
        {
            boolean isAbusiveAllowed = CSettings.getPreference(getContext(), TSettings.EIsAbusiveAllowed, false);
            // Exceptions escaping here are ignored, and mResult keeps its previous value.
            mResult = findSAByText(mText, isAbusiveAllowed);
        }
        catch (Exception ignored)
        {
        }

        return mResult;
    }

    private ArrayList<CSAConnection> findSAByText(String partOfText, boolean isAbusiveAllowed)
    {
        ArrayList<CSAConnection> result = null;

        if ((partOfText != null) && (partOfText.length() > 1))
        {

            try
            {

                try
                {

                    CADbEngine lDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
                    CADbTableSAConnection lDbTableSAConnection = lDbEngine.getTableSAConnection();

                    // The second and fourth flags are both the negation of mIsFullTextSearch, so a
                    // full-text search passes false for both and a plain search passes true for
                    // both.
                    result = lDbTableSAConnection.searchSongs(partOfText, mIsFullTextSearch ? false : true, isAbusiveAllowed, mIsFullTextSearch ? false : true);
                    // full text results: songs whose name contains the text come first
                    if (mIsFullTextSearch)
                    {
                        Collections.sort(result, new SearchComparator(mText));
                    }

                }
                catch (Exception ex)
                {
                    CAApplication.getInstance().getAnalytics().createErrorEvent("findSAByText",
                                                                                ex.toString());
                    result = new ArrayList<CSAConnection>(0);
                }

            }
            finally
            {
                CAApplication.getInstance().getDbHolder().releaseDbEngine();
            }


        }

        return result;


    }

    /**
     * Orders connections first by whether the song name contains the search text, then by
     * String.compareTo, which is case-sensitive.
     */
    private static class SearchComparator implements Comparator<CSAConnection>
    {
        private String mText;

        private SearchComparator(String text)
        {
            super();
            mText = text;
        }

        @Override
        public int compare(CSAConnection lhs, CSAConnection rhs)
        {

            String lN = lhs.getSong().getName();
            String rN = rhs.getSong().getName();

            // Example with text "love": "Endless love" contains it and "Angel" does not, so
            // "Endless love" sorts first despite the alphabet; "Love song" does not contain
            // lowercase "love" and is ranked alphabetically with "Angel".
            if (lN.contains(mText))
            {
                if (rN.contains(mText))
                {
                    return lN.compareTo(rN);
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                if (rN.contains(mText))
                {
                    return 1;
                }
                else
                {
                    return lN.compareTo(rN);
                }
            }

        }
    }


}
