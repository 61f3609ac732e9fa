package ru.garrimex.guitarsongs.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

import ru.garrimex.guitarsongs.dbengine.entities.IHasName;

/**
 * Base of the loaders whose lists are sorted by name in the order of the current locale.
 */
public abstract class CBaseSortingLoader<T extends IHasName> extends AsyncTaskLoader<ArrayList<T>>
{
    protected final Comparator<T> mComparator = new Comparator<T>()
    {
        private final Collator mCollator = Collator.getInstance();

        @Override
        public int compare(T lhs, T rhs)
        {
            return mCollator.compare(String.valueOf(lhs.getName()), String.valueOf(rhs.getName()));
        }
    };

    public CBaseSortingLoader(Context context)
    {
        super(context);
    }
}
