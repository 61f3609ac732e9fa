package ru.garrimex.guitarsongs.activities.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer over the song text that shows every touch to a listener before its children get it;
 * a touch the listener consumes (a zoom gesture) is taken from the children.
 */
public class CSlideView extends FrameLayout {

	private View.OnTouchListener mInterceptListener;

	public CSlideView(Context context) {
		super(context);
	}

	public CSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnInterceptTouchEvent(View.OnTouchListener listener) {
		mInterceptListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mInterceptListener != null && mInterceptListener.onTouch(this, ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
