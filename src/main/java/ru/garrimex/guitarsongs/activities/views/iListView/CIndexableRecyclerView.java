package ru.garrimex.guitarsongs.activities.views.iListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with an optional section index bar (CIndexScroller) along its edge; the sections come
 * from an adapter that is a SectionIndexer. Used by the old and the new list screens.
 */
public class CIndexableRecyclerView extends RecyclerView {

	private boolean mIsFastScrollEnabled = false;
	private CIndexScroller mScroller = null;

	public CIndexableRecyclerView(Context context) {
		super(context);
	}

	public CIndexableRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CIndexableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isFastScrollEnabled() {
		return mIsFastScrollEnabled;
	}

	/**
	 * Turning it on creates the index bar over the current adapter; turning it off hides it.
	 */
	public void setFastScrollEnabled(boolean enabled) {
		mIsFastScrollEnabled = enabled;
		if (enabled) {
			if (mScroller == null) {
				mScroller = new CIndexScroller(getContext(), this);
				if (getWidth() > 0) {
					mScroller.onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
				}
			}
			mScroller.setAdapter(getAdapter());
			mScroller.show();
		} else if (mScroller != null) {
			mScroller.hide();
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter);
		if (mScroller != null) {
			mScroller.setAdapter(adapter);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (mScroller != null) {
			mScroller.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mIsFastScrollEnabled && mScroller != null && mScroller.contains(ev.getX(), ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mScroller != null && mScroller.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mScroller != null) {
			mScroller.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
