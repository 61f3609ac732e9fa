/*
 * Adapts a flat string array in which each group of three items forms one block: a caption, a body
 * text and a YouTube link button. The row kind comes from position % 3. For example, position 4
 * gives 1, a text row, and position 5 gives 2, a button row. An empty body or link hides its row.
 * Rows are not selectable. Only the button reacts, passing its link to
 * CADialogHelper.watchYoutubeVideo.
 */
package ru.garrimex.guitarsongs.activities.fragments.dbinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import ru.garrimex.guitarsongs.activities.helper.CADialogHelper;
import ru.garrimex.guitarsongs.donate.R;

public class CAboutArrayAdapter extends ArrayAdapter<String> implements View.OnClickListener
{
    private final Context mContext;

    public CAboutArrayAdapter(Context context, String[] values)
    {
        // The base layout is passed to ArrayAdapter, but getView inflates its own layout for each
        // row kind.
        super(context, R.layout.row_about_text_list, values);

        mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 1. Create inflater
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String text = getItem(position);
        View rowView;
        // Caption rows are shown even when their text is empty, because only the text and button
        // branches check for emptiness.
        if (position%3==0)
        {
            //caption
            rowView = inflater.inflate(R.layout.row_about_caption_list, parent, false);

            TextView textView = (TextView) rowView.findViewById(R.id.abouttext);
            textView.setText(text);
        }
        else if (position%3==1)
        {
            //text
            rowView = inflater.inflate(R.layout.row_about_text_list, parent, false);

            TextView textView = (TextView) rowView.findViewById(R.id.abouttext);
            if (!TextUtils.isEmpty(text))
            {
                textView.setText(text);
            }
            else
            {
                textView.setVisibility(View.GONE);
                rowView.setVisibility(View.GONE);
            }
        }
        else
        {
            //youtube button
            rowView = inflater.inflate(R.layout.row_about_youtube_button, parent, false);

            ImageButton button = (ImageButton) rowView.findViewById(com.google.android.gms.R.id.button);
            if (!TextUtils.isEmpty(text))
            {
                button.setOnClickListener(this);
                // The link is kept in the tag so the shared onClick can recover it from the
                // clicked view.
                button.setTag(text);
            }
            else
            {
                button.setVisibility(View.GONE);
                rowView.setVisibility(View.GONE);
            }
        }

        return rowView;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // All rows are disabled, so list clicks and selection highlights do not occur. Only the
        // inner button receives clicks.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public void onClick(View view)
    {
        // A view without a tag yields null, which TextUtils.isEmpty treats as empty, so nothing is
        // opened.
        String link = (String)view.getTag();
        if (!TextUtils.isEmpty(link))
        {
            CADialogHelper.watchYoutubeVideo(mContext, link);
        }
    }
}
