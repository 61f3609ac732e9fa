/*
 * Adds a fast-scroll alphabet index to the data list adapter. When the alphabet line is enabled,
 * setList builds mSections: one character for each run of names that share a first character, with
 * any non-letter first character written as '#'. getSections turns those characters into strings.
 * getPositionForSection searches the current list for the first row whose name starts with a given
 * section's character.
 */
package ru.garrimex.guitarsongs.activities.fragments.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

import ru.garrimex.guitarsongs.activities.views.iListView.StringMatcher;
import ru.garrimex.guitarsongs.dbengine.entities.IHasName;

public abstract class CIndexableDataListAdapter<E extends IHasName, VH extends CDataListAdapterViewHolder> extends CDataListAdapter<E, VH> implements SectionIndexer
{
    /**
     * Empty unless the alphabet line was enabled at the last setList. For example, names Abba,
     * Alice, Beatles, 7 Days, Cat give "AB#C". Because only runs are merged, A, B, A gives "ABA".
     */
    protected String mSections = "";

    public CIndexableDataListAdapter(Context context, IDataListAdapterObserver observer)
    {
        super(context, observer);
    }

    private String calcSections(List<E> values)
    {
        String result;
        StringBuilder sectionsSB = new StringBuilder();

        // A space is never a letter, so it can never equal a stored first character. As a result,
        // the first non-empty name always starts a section.
        char currentFirstLetter = ' ';

        for (E entity : values)
        {
            String name_ = entity.getName();

            // Empty or null names are skipped and do not end the current run.
            if (!TextUtils.isEmpty(name_))
            {
                char firstLetter = name_.charAt(0);
                if (!Character.isLetter(firstLetter))
                    firstLetter = '#';

                if (currentFirstLetter != firstLetter)
                {
                    currentFirstLetter = firstLetter;
                    sectionsSB.append(firstLetter);
                }
            }
        }

        result = sectionsSB.toString();
        return result;
    }

    @Override
    public void setList(ArrayList<E> list)
    {
        if(list != null && mIsAlphabetLineEnabled)
        {
            try
            {
                // Any exception leaves the index empty, but the list is still set below.
                mSections = calcSections(list);
            }
            catch (Exception ex)
            {
                mSections = "";
            }
        }
        else
            mSections = "";

        super.setList(list);
    }

    @Override
    public int getPositionForSection(int sectionIndex)
    {
        int index;
        E temp;

        // Starts at sectionIndex and steps back one section at a time, scanning every row for
        // each, so the worst case is (sectionIndex+1) times the item count. If nothing matches for
        // any section, it returns 0.
        for (int i=sectionIndex; i>=0; i--)
        {
            for (index=0; index<getItemCount(); index++)
            {
                temp = getItem(index);

                if(temp != null)
                {
                    String name = temp.getName();

                    if (!TextUtils.isEmpty(name))
                    {
                        String c = String.valueOf(name.charAt(0));
                        boolean result_ = false;

                        // Section 0 is tested against the characters 0 to 9, not against
                        // mSections.charAt(0); other sections use their own character.
                        if(i==0)
                            for(int f=0; f<=9; f++)
                            {
                                result_ = StringMatcher.match(c, String.valueOf(f));
                                if(result_)
                                    return index;
                            }
                        else
                        {
                            result_ = StringMatcher.match(c, String.valueOf(mSections.charAt(i)));

                            if(result_)
                                return index;
                        }
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        return 0;
    }

    @Override
    public Object[] getSections()
    {
        // Builds a new array on every call, one string per section character.
        String[] sections  = new String[mSections.length()];
        for (int i=0; i<mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }
}
