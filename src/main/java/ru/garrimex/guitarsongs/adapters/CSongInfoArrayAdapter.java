/*
 * Shows a fixed string array as a list whose rows cannot be selected, choosing each row's layout
 * by position. Positions 0 and 10 use the title layout, 8 uses the comments layout, other odd
 * positions use captions and other even ones use plain text. Every layout is filled through its
 * abouttext view.
 */
package ru.garrimex.guitarsongs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.garrimex.guitarsongs.donate.R;

/*
 * CSongInfoArrayAdapter - адаптер, использующийся для вывода информации о
 * песне.
 */
public class CSongInfoArrayAdapter extends ArrayAdapter<String> {
	private final Context mContext;

	//Конструктор
	public CSongInfoArrayAdapter(final Context context, final String[] values) {
		super(context, R.layout.row_about_text_list, values);
		mContext = context;
	}

	//Элементы списка не выбираются
	@Override
	public boolean areAllItemsEnabled(){
		return false;
	}

	//Элементы списка не выбираются
	@Override
	public boolean isEnabled(final int position){
		return false;
	}

	//Получить внешний вид
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) 
	{
		// The recycled view is ignored, so each call inflates the layout that belongs to its own
		// position.
		convertView = null;
		final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final int count = getCount();

		// An out-of-range position returns null.
		if (position >= count)	return convertView;

		if ((position == 0) || (position == 10))
		{
			convertView = inflater.inflate(R.layout.row_about_title_list, parent, false);
		}
		else 
		if (position == 8)
		{
			convertView = inflater.inflate(R.layout.row_about_comments, parent, false);
		}
		else
		{
			if (position % 2 != 0)
			{
				convertView = inflater.inflate(R.layout.row_about_caption_list, parent, false);
			}
			else
			{
				convertView = inflater.inflate(R.layout.row_about_text_list, parent, false);
			}
		}

		// Each of the four layouts must contain R.id.abouttext, or setText fails on null.
		TextView textView = (TextView) convertView.findViewById(R.id.abouttext);
		textView.setText(getItem(position));

		return convertView;
	}

}//CSongInfoArrayAdapter
