package ru.garrimex.guitarsongs.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The song text's scroll view; it tells whether the user is scrolling it by hand, so that
 * auto-scroll waits meanwhile.
 */
public class ScrollViewWithState extends ScrollView {

	private boolean mScrolling;

	public ScrollViewWithState(Context context) {
		super(context);
	}

	public ScrollViewWithState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isScrolling() {
		return mScrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				mScrolling = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mScrolling = false;
				break;
		}
		return super.onTouchEvent(ev);
	}
}
