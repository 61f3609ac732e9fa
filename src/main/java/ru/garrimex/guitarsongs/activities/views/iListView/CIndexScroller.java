/*
 * Draws a translucent letter index bar along one side of a RecyclerView and, during a drag, a
 * large centred preview of the touched section; touching the bar scrolls the list to that
 * section's first item. The owning view must call onSizeChanged before draw, contains or
 * onTouchEvent, because only onSizeChanged builds mIndexbarRect. show and hide switch mState
 * between 0 and 2, and that state gates both drawing and the start of a drag. Sections are taken
 * from the adapter only when it implements SectionIndexer, and scrolling casts the layout manager
 * to LinearLayoutManager.
 */
package ru.garrimex.guitarsongs.activities.views.iListView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import ru.garrimex.guitarsongs.donate.R;

public class CIndexScroller {
	private float mIndexbarWidth;
	private float mIndexbarMargin;
	private float mPreviewPadding;
	private float mDensity;
	private float mScaledDensity;
	private float mAlphaRate;
	/**
	 * 0 means hidden and 2 means shown; these are the only values the code assigns.
	 */
	private int mState = 0;

	private int mListViewWidth;
	private int mListViewHeight;
	/**
	 * -1 means no preview letter; a valid index is held only while a drag is in progress.
	 */
	private int mCurrentSection = -1;
	private boolean mIsIndexing = false;
	private RecyclerView mListView = null;
	private SectionIndexer mIndexer = null;
	private String[] mSections = null;
	private RectF mIndexbarRect;

	private final int mBarBackgroundColor;
	private final int mBarTextColor;
	private final int mBigLetterBackgroundColor;
	private final int mBigLetterTextColor;
	
	//Конструктор
	public CIndexScroller(Context context, RecyclerView list) {
		mDensity = context.getResources().getDisplayMetrics().density;
		mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		mListView = list;
		setAdapter(mListView.getAdapter());
		// Converts dp to pixels; at density 2 the bar is 40px wide, with a 20px margin and 10px
		// preview padding.
		mIndexbarWidth = 20 * mDensity;
		mIndexbarMargin = 10 * mDensity;
		mPreviewPadding = 5 * mDensity;

        TypedValue outValue = new TypedValue();
        Resources.Theme theme = context.getTheme();

        // outValue is reused, so each of the four resolveAttribute calls overwrites the previous
        // result before its colour is read.
        theme.resolveAttribute(R.attr.index_bar_background_color, outValue, true);
        mBarBackgroundColor = context.getResources().getColor(outValue.resourceId);

        theme.resolveAttribute(R.attr.index_bar_text_color, outValue, true);
        mBarTextColor = context.getResources().getColor(outValue.resourceId);

        theme.resolveAttribute(R.attr.index_big_letter_background_color, outValue, true);
        mBigLetterBackgroundColor = context.getResources().getColor(outValue.resourceId);

        theme.resolveAttribute(R.attr.index_big_letter_text_color, outValue, true);
        mBigLetterTextColor = context.getResources().getColor(outValue.resourceId);
	}
	//Нарисовать индекс-бар
	public void draw(Canvas canvas) {
		if (mState == 0) return;
        // With fewer than 13 sections nothing is drawn, although the bar can still take touches
        // while shown.
        if (mSections == null || mSections.length < 13 ) return;
        Paint barPaint = new Paint();
		barPaint.setColor(mBarBackgroundColor);
		// Keeps the bar background faint, at alpha 32 of 255 when mAlphaRate is 1.
		barPaint.setAlpha((int)(32 * mAlphaRate));
		barPaint.setAntiAlias(true);
		canvas.drawRoundRect(mIndexbarRect, 5 * mDensity, 5 * mDensity, barPaint);
		if (mSections != null && mSections.length > 0) {
			if (mCurrentSection >= 0 && mCurrentSection < mSections.length) {
				Paint previewPaint = new Paint();
				previewPaint.setColor(mBigLetterBackgroundColor);
				previewPaint.setAlpha(96);
				previewPaint.setAntiAlias(true);
				previewPaint.setShadowLayer(3, 0, 0,
						Color.argb(64, 0, 0, 0));

				Paint previewTextPaint = new Paint();
				previewTextPaint.setColor(mBigLetterTextColor);
				previewTextPaint.setAntiAlias(true);
				previewTextPaint.setTextSize(50 * mScaledDensity);

				float previewTextWidth = previewTextPaint
						.measureText(mSections[mCurrentSection]);
				// The preview is a square whose side is the text height plus padding on both
				// sides, and it is centred in the list.
				float previewSize = 2 * mPreviewPadding
						+ previewTextPaint.descent() - previewTextPaint.ascent();
				RectF previewRect = new RectF(
						(mListViewWidth - previewSize) / 2,
						(mListViewHeight - previewSize) / 2,
						(mListViewWidth - previewSize) / 2 + previewSize,
						(mListViewHeight - previewSize) / 2 + previewSize);

				canvas.drawRoundRect(previewRect, 5 * mDensity, 5 * mDensity,
						previewPaint);
				// Centres the letter horizontally and subtracts ascent, which is negative, so the
				// baseline lands one padding below the square's top.
				canvas.drawText(
						mSections[mCurrentSection],
						previewRect.left + (previewSize - previewTextWidth)
								/ 2 - 1, previewRect.top + mPreviewPadding
								- previewTextPaint.ascent() + 1,
						previewTextPaint);
			}

			Paint indexPaint = new Paint();
			indexPaint.setColor(mBarTextColor);
			indexPaint.setAlpha((int)(255 * mAlphaRate));
			indexPaint.setAntiAlias(true);
			indexPaint.setTextSize(12 * mScaledDensity);

			// Splits the bar's inner height evenly; a 1000px bar with 20px margins and 32 sections
			// gives (1000-40)/32 = 30px per row.
			float sectionHeight = (mIndexbarRect.height() - 2 * mIndexbarMargin)
					/ mSections.length;
			float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint
					.ascent())) / 2;

			// Short rows show only every third or every second label, and the rest draw a blank at
			// their slot. With a 40px-wide bar, a 9px row gives 36<40 (every third), a 15px row
			// gives 30<40 (every second), and a 25px row shows all labels.
			boolean isLetterDisplayModeByThrees = (4 * sectionHeight < mIndexbarWidth);
			boolean isLetterDisplayModeByTwos = ((!isLetterDisplayModeByThrees)&&(2 * sectionHeight < mIndexbarWidth));
			
			for (int i = 0; i < mSections.length; i++) {
				float paddingLeft = (mIndexbarWidth - indexPaint.measureText(mSections[i])) / 2;
				String letter;
				if ( ((isLetterDisplayModeByTwos) && ( ( i % 2 ) != 0 )) || ( (isLetterDisplayModeByThrees) && ( ( i % 3 ) != 0 ) ) )
					letter = " ";
				else
					letter = mSections[i];
				canvas.drawText(letter, mIndexbarRect.left + paddingLeft, mIndexbarRect.top + mIndexbarMargin
								+ sectionHeight * i + paddingTop
								- indexPaint.ascent(), indexPaint);
			}
		}
	}
	//Обработать касание индекс-бара и прокрутить список к выбранной секции
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag starts only on a press inside the bar while it is shown, and that press
			// consumes the event.
			if (mState != 0 && contains(event.getX(), event.getY())) {
				mIsIndexing = true;
				mCurrentSection = getSectionByPoint(event.getY());
				scrollToPosition(mCurrentSection);
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mIsIndexing) {
				// Moving outside the bar keeps the last section and returns false, but the drag
				// stays active until release.
				if (contains(event.getX(), event.getY())) {
					mCurrentSection = getSectionByPoint(event.getY());
					scrollToPosition(mCurrentSection);
					return true;
				}
			}
			break;
		// Releasing clears the preview and redraws so the big letter disappears.
		case MotionEvent.ACTION_UP:
			if (mIsIndexing) {
				mIsIndexing = false;
				mCurrentSection = -1;
				mListView.invalidate();
			}
			break;
		}
		return false;
	}
	//Прокрутить на позицию
	private void scrollToPosition(int position)
	{
		LinearLayoutManager llm = (LinearLayoutManager)mListView.getLayoutManager();
		// Maps the section index to an adapter position and places that item at the top with zero
		// offset.
		llm.scrollToPositionWithOffset( mIndexer.getPositionForSection( position ), 0 );
		mListView.postInvalidate();
	}
	
	//Подогнать размеры виджета
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		mListViewWidth = w;
		mListViewHeight = h;
		// The bar normally sits one margin in from the right edge; on API 17+ with RTL layout, it
		// moves to the left at the same margin.
		float indexRectRight = w - mIndexbarMargin;
		if (Build.VERSION.SDK_INT>=17)
		if (mListView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ) indexRectRight = mIndexbarMargin + mIndexbarWidth;
		mIndexbarRect = new RectF(indexRectRight
				- mIndexbarWidth, mIndexbarMargin, indexRectRight, h
				- mIndexbarMargin);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		// A non-indexer adapter leaves any earlier indexer and sections in place. The cast needs
		// getSections to return an actual String[].
		if (adapter instanceof SectionIndexer ) {
			mIndexer = (SectionIndexer) adapter;
			mSections = (String[]) mIndexer.getSections();
		}
	}

	public void show() {
		if (mState == 0) {
			mState = 2;
			mAlphaRate = 1;
			mListView.invalidate();
		}
	}

	public void hide() {
		if (mState == 2) {
			mState = 0;
			mAlphaRate = 0;
			mListView.invalidate();
		}
	}
	//Понять, находится x,y внутри области значимой для виджета
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public boolean contains(float x, float y) {
		// Only the bar's inner edge is tested for x, so the margin strip beside the bar also
		// counts. y is accepted 20px beyond the bar's top and bottom.
		boolean isXInside = (x >= mIndexbarRect.left);
		
		if (Build.VERSION.SDK_INT>=17)
			if (mListView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ) 
				isXInside = (x <= mIndexbarRect.right);
		
		return isXInside && (y >= mIndexbarRect.top - 20 ) && (y <= mIndexbarRect.bottom + 20);
	}
	//Понять по координате, на какой секции мы находимся
	private int getSectionByPoint(float y) {
		if (mSections == null || mSections.length == 0)
			return 0;
		// Touches above or below the inner area clamp to the first or last section. With the
		// numbers above, y = top+20+95 gives 95/30 = section 3.
		if (y < mIndexbarRect.top + mIndexbarMargin)
			return 0;
		if (y >= mIndexbarRect.top + mIndexbarRect.height() - mIndexbarMargin)
			return mSections.length - 1;
		return (int) ((y - mIndexbarRect.top - mIndexbarMargin) / ((mIndexbarRect
				.height() - 2 * mIndexbarMargin) / mSections.length));
	}
}
