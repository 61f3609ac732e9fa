/*
 * Displays a song's text with chords and lets the user pinch to resize it or tap a chord. setSong
 * chooses a transposer, detects the input notation by scanning the chords if needed, splits lines
 * to the view width and detects the key. onMeasure re-splits the lines when the width changes and
 * sizes the view as line count times line height. onDraw passes the lines to CSongFormatter. Chord
 * positions reported through newAccordPos become hit-test rectangles. A single-finger down and up
 * on the same rectangle sends a re-notated clone of that chord to the weakly held observer.
 */
package ru.garrimex.guitarsongs.activities.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.utils.CAccordTransposer;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.activities.views.formatter.CAccordDetector;
import ru.garrimex.guitarsongs.activities.views.formatter.CSongDrawer;
import ru.garrimex.guitarsongs.activities.views.formatter.CSongFormatter;
import ru.garrimex.guitarsongs.activities.views.formatter.CSongLineSplitter;
import ru.garrimex.guitarsongs.activities.views.formatter.IAccordDetectorObserver;
import ru.garrimex.guitarsongs.activities.views.formatter.ISongFormatter;
import ru.garrimex.guitarsongs.activities.views.formatter.ISongFormatterObserver;
import ru.garrimex.guitarsongs.activities.views.formatter.TAccordPos;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;

public class CSongView extends View implements ISongFormatterObserver {
	/**
	 * Chords keyed by their name as written. The map is cleared in setSong and read by
	 * getTransposedAccord.
	 */
	private final HashMap<String, Chord> mChordBuffer;
	/**
	 * Rectangles of the chords reported since the last draw started. They are cleared before each
	 * format and searched on touch.
	 */
	private final List<TAccordPos> mAccordPosList;
	private final List<Integer> mPausePosList;
	private final CSongDrawer mDrawer;
	private final ISongFormatter mFormatter;
	private final CSongLineSplitter mLineSplitter;
	protected final CAnalytics mAnalytics;

	private CAccordTransposer mAccordTransposer;

	/**
	 * The last measured size. The width also serves as the desired width and as the trigger for
	 * re-splitting lines.
	 */
	private int mCanvasHeight = 0;
	private int mCanvasWidth = 0;
	private int mDesignType;

	private CSAConnection mSA = null;
	private CSongData mSong = null;
	private List<String> mSongText;
	/**
	 * The first non-pause chord reported since setSong. It is reset there and set only once in
	 * newAccordPos.
	 */
	private Chord mFirstAccord = null;
	/**
	 * Tells the line splitter to use a fixed text size. setTextSize and pinching always turn it
	 * on.
	 */
	private boolean mIsFixedTextSize = true;

	/**
	 * The chord under the finger at the last single-pointer down. The up event is compared against
	 * it to confirm a tap.
	 */
	private TAccordPos mCurrentAccordClicked;

	/**
	 * onSizeChanged and onScaleEnd call get() on this reference directly, so setObserver must be
	 * called before layout or pinching.
	 */
	private WeakReference<ISongViewObserver> mObserver;
	private final ScaleGestureDetector mScaleDetector;

	public CSongView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAnalytics = CAApplication.getInstance().getAnalytics();
		mChordBuffer = new HashMap<String, Chord>();
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		mAccordPosList = new ArrayList<TAccordPos>();
		mPausePosList = new ArrayList<Integer>();

		// Read from a string preference with default "1" and passed to every format call.
		mDesignType = Integer.valueOf(CSettings.getPreference(getContext(), TSettings.EDesign, "1"));

		mDrawer = new CSongDrawer();
		boolean showAccords = !CSettings.getPreference(getContext(), TSettings.EHideAccords, false);
		mFormatter = new CSongFormatter(mDrawer);
		mFormatter.setObserver(this);
		mLineSplitter = new CSongLineSplitter(showAccords, mDrawer);
	}

	public void setObserver(ISongViewObserver observer) {
		mObserver = new WeakReference<ISongViewObserver>(observer);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mSong != null) {
			// The desired width is the last measured width. For example, AT_MOST 1080 with a
			// stored 720 gives 720.
			int desiredWidth = mCanvasWidth;
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			int width;
			if (widthMode == MeasureSpec.EXACTLY) {
				width = widthSize;
			} else if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(desiredWidth, widthSize);
			} else {
				width = desiredWidth;
			}

			// Split song lines
			if (width != mCanvasWidth) {
				// Wrapping depends on width, so the lines are split again only when the width
				// differs from the stored one.
				mSongText = mLineSplitter.split(mSong.getText(), mIsFixedTextSize, width);
			}
			int desiredHeight = 0;
			if (mSongText != null) {
				// For example, 40 lines at a line height of 50 px give a desired height of 2000
				// px.
				desiredHeight = mSongText.size() * mDrawer.getLineHeight();
			}
			int height;
			if (heightMode == MeasureSpec.EXACTLY) {
				height = heightSize;
			} else if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(desiredHeight, heightSize);
			} else {
				height = desiredHeight;
			}
			// resize canvas
			if (width != mCanvasWidth || height != mCanvasHeight) {
				// The stored size feeds drawing, the scroll ranges and the desired width on the
				// next measure.
				mCanvasWidth = width;
				mCanvasHeight = height;
			}

			setMeasuredDimension(width, height);
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void onDestroy() {
		if (mSongText != null) {
			try {
				// The list may come from Arrays.asList in setSong, which is fixed-size and throws
				// on clear; hence the empty catch.
				mSongText.clear();
			}
			catch (Throwable excp) {}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ISongViewObserver observer = mObserver.get();
		if (observer != null) {
			observer.songViewCanvasSizeChanged(w, h);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mSongText != null && mSongText.size() >= 1) {
			try {
				canvas.save();
				updateBitmap(canvas);
				canvas.restore();
			} catch (Exception e) {
				// A drawing failure is reported with the song guid instead of propagating out of
				// onDraw.
				mAnalytics.createErrorEvent("onDraw", mSong.getGuid() + e.toString());
			}
		}
	}

	public void setSong(CSAConnection sa) {
		CSongData song = sa.getSong();

		// The size is fixed when the song stores its own font size or the preference asks for it.
		// The song's size wins; otherwise the preference is used, with default "30".
		mIsFixedTextSize = (!song.isFontSizeNull()) || CSettings.getPreference(getContext(), TSettings.EIsFixedSongTextSize, false);
		if (mIsFixedTextSize) {
			Integer textSize = song.isFontSizeNull() ? Integer.valueOf(CSettings.getPreference(getContext(), TSettings.ESongTextSize, "30")) : song.getFontSize();
			mDrawer.setTextSize(textSize);
		}

		// Cleared so that the new song's first chord is reported again.
		mFirstAccord = null;

		mSA = sa;
		mSong = song;

		final int notation = song.getNotation();
		mAccordTransposer = CAApplication.getInstance().getAccordTransposer(notation);

		// Before the first layout the width is 0, so lines are split only on newlines. onMeasure
		// re-splits them once the width differs from the stored width.
		final int width = getWidth();
		if (width > 0) {
			mSongText = mLineSplitter.split(mSong.getText(), mIsFixedTextSize, width);
		}
		else {
			mSongText = Arrays.asList(mSong.getText().split("\n"));
		}

		// Runs before detectKey because it may replace mAccordTransposer, which detectKey then
		// uses.
		checkInputNotation();

		mChordBuffer.clear();
		detectKey();

		requestLayout();
	}

	public void detectKey() {
		mAccordTransposer.detectKey(mSongText, mSong.getTransposeNum());
	}

	public CAccordTransposer getAccordTransposer() {
		return mAccordTransposer;
	}

	private void checkInputNotation() {
		// The text is scanned only when the current transposer has input notation 0.
		if (mAccordTransposer.getInputNotation() == 0) {
			IAccordDetectorObserver observer = new IAccordDetectorObserver() {
				@Override
				public void emptySpaceDetected(int length) {
				}

				@Override
				public void textDetected(String text) {
				}

				@Override
				public void accordDetected(String name) {
					// The first matching chord decides: "Bbm" selects transposer 2, "H7" selects
					// 1, and a solfege-style name such as "Sol" or "DO" selects 3. Other names
					// leave the transposer as it is.
					if (name.startsWith("Bb")) {
						mAccordTransposer = getAccordTransposer(2);
					} else if (name.startsWith("H")) {
						mAccordTransposer = getAccordTransposer(1);
					} else
						if (name.startsWith("DO") || name.startsWith("RE") || name.startsWith("MI")
							|| name.startsWith("FA") || name.startsWith("SOL") || name.startsWith("LA")
							|| name.startsWith("SI") || name.startsWith("Do") || name.startsWith("Re")
							|| name.startsWith("Mi") || name.startsWith("Fa") || name.startsWith("Sol")
							|| name.startsWith("La") || name.startsWith("Si")) {
								mAccordTransposer = getAccordTransposer(3);
					}
				}

				@Override
				public void headingDetected(String name) {
				}
			};

			CAccordDetector accordDetector = new CAccordDetector(observer);
			for (String line : mSongText) {
				// Scanning stops as soon as the current transposer reports a nonzero input
				// notation.
				if (mAccordTransposer.getInputNotation() != 0) {
					break;
				}
				accordDetector.parseLine(line);
			}

			// If no chord decided, the user notation is used instead, with 3 mapped to 2.
			if (mAccordTransposer.getInputNotation() == 0) {
				final int userNotation = mAccordTransposer.getUserNotation();
				if (userNotation == 3) {
					mAccordTransposer = getAccordTransposer(2);
				} else {
					mAccordTransposer = getAccordTransposer(userNotation);
				}
			}
		}
	}

	private CAccordTransposer getAccordTransposer(int notation) {
		return CAApplication.getInstance().getAccordTransposer(notation);
	}

	/**
	 * Splits at the current width with the new size and requests layout so the height follows the
	 * new line count.
	 */
	public void setTextSize(float originalSize) {
		mIsFixedTextSize = true;
		mDrawer.setTextSize(originalSize);
		if (mSong != null) {
			mSongText = mLineSplitter.split(mSong.getText(), mIsFixedTextSize, getWidth());
			requestLayout();
		}
	}

	public int getTextSize() {
		return (int)mDrawer.getTextSize();
	}

	public CSongData getSong() {
		return mSong;
	}

	public CSAConnection getSA() {
		return mSA;
	}

	private void updateBitmap(Canvas canvas) {
		if (mSongText == null || mSongText.size() == 0) {
			return;
		}
		// Nothing is drawn until onMeasure has stored a positive size.
		if (mCanvasWidth <= 0 || mCanvasHeight <= 0) {
			return;
		}

		// A null longest line stops drawing with a warning. A line over 280 characters only logs a
		// warning and is still drawn.
		String len = mDrawer.getMaxLineLength(mSongText);
		if (len == null) {
			mAnalytics.eventWarning("updateBitmap:: len = null, song = " + mSong.getName() + ", " + mSong.getGuid());
			return;
		}
		if (len.length() > 280) {
			mAnalytics.eventWarning("updateBitmap:: len = " + len.length() + ", song = " + mSong.getName() + ", " + mSong.getGuid());
		}

		try {
			// Cleared before format so the lists hold only positions reported during this pass.
			mAccordPosList.clear();
			mPausePosList.clear();
			int layoutDir = 0;
			// Layout direction is queried only on API 17 and up; older versions pass 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				layoutDir = getLayoutDirection();
			}
			mFormatter.format(canvas, layoutDir, mCanvasWidth, mCanvasHeight, mDesignType, mSongText);
		} catch (Exception ex) {
			mAnalytics.createErrorEvent("updateBitmap",	"song = " + mSong.getName() + ", " + mSong.getGuid() + ", e = " + ex.toString());
		}
	}

	public Chord getTransposedAccord(String accordName) {
		Chord ret = mChordBuffer.get(accordName);
		if (ret == null) {
			ret = mAccordTransposer.newChord(accordName);
		}
		// The transpose count is refreshed from the song on every call, so a buffered chord
		// follows the current transposition.
		ret.setTransposeNum(mSong.getTransposeNum());
		return ret;
	}

	public void newAccordPos(TAccordPos accInformation) {
		final int pauseValue = accInformation.chord.getPauseValue();
		// Only positive pause values go to the pause list. Everything else becomes a tappable
		// chord position, including an unparsable pause (-1).
		if (pauseValue > 0) {
			mPausePosList.add(pauseValue);
		} else {
			// Only the first chord reported after setSong triggers songViewFirstAccordChanged.
			if (mFirstAccord == null) {
				mFirstAccord = accInformation.chord;
				ISongViewObserver observer = mObserver.get();
				if (observer != null) {
					observer.songViewFirstAccordChanged();
				}
			}
			mAccordPosList.add(accInformation);
		}
	}

	@Override
	public Canvas nextPageStarted() {
		return null;
	}

	@Override
	public String[] checkHeader(String line) {
		return null;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// Both scroll ranges report the full content size stored by onMeasure.
		return mCanvasWidth;
	}

	@Override
	protected int computeVerticalScrollRange() {
		return mCanvasHeight;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Starting a pinch fixes the text size, so the later re-split keeps the pinched size.
			mIsFixedTextSize = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scale = detector.getScaleFactor();
			// Applies the step's scale factor to the current size, so 30 times 1.1 gives 33. It
			// only redraws; the lines are not re-split until the pinch ends.
			float originalSize = mDrawer.getTextSize() * scale;
			mDrawer.setTextSize(originalSize);
			invalidate();
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Re-splits the lines at the final size and reports it to the observer truncated to an
			// int.
			float newSize = mDrawer.getTextSize();
			setTextSize(newSize);
			mObserver.get().songViewFontSizeChanged((int)newSize);
		}
	}

	public Chord getFirstAccord() {
		return mFirstAccord;
	}

	/**
	 * Every event goes to the detector so it can track the pointers. A true result tells the
	 * caller the event belongs to a pinch, either in progress or with two pointers down. Detector
	 * exceptions are ignored.
	 */
	public boolean detectScaleGesture(MotionEvent motionEvent) {
		boolean ret;
		if (mScaleDetector.isInProgress() || motionEvent.getPointerCount() == 2) {
			try {
				mScaleDetector.onTouchEvent(motionEvent);
			} catch (Exception e) {
			}
			ret = true;
		} else {
			ret = false;
			try {
				mScaleDetector.onTouchEvent(motionEvent);
			} catch (Exception e) {
			}
		}
		return ret;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;

		// The superclass dispatch runs first; its result is ignored.
		super.dispatchTouchEvent(ev);

		// Masked action 0 is ACTION_DOWN and 1 is ACTION_UP, handled only for one pointer. Adding
		// the vertical scroll offset maps y to content coordinates; x gets no offset.
		if (ev.getPointerCount() == 1 && (ev.getAction() & MotionEvent.ACTION_MASK) == 0) {
			int x = (int)ev.getX();
			int y = (int)ev.getY() + getScrollY();
			mCurrentAccordClicked = findAccordByPosition(x, y);
			// Returning true on a down over a chord keeps the rest of the gesture coming to this
			// view.
			ret = mCurrentAccordClicked != null;
		} else if (ev.getPointerCount() == 1 && (ev.getAction() & MotionEvent.ACTION_MASK) == 1) {
			int x = (int)ev.getX();
			int y = (int)ev.getY() + getScrollY();
			TAccordPos accPos = findAccordByPosition(x, y);
			// It counts as a tap only when the down and the up land on the same chord position.
			ret = mCurrentAccordClicked != null && mCurrentAccordClicked.equals(accPos);
			if (ret && mObserver != null) {
				ISongViewObserver observer = mObserver.get();
				if (observer != null) {
					int notation = CAApplication.getInstance().getUserNotation();
					// Notation 9 is replaced by 2 before cloning the chord for the observer.
					if (notation == 9) {
						notation = 2;
					}
					Chord chord = accPos.chord.clone(notation);
					observer.songViewAccordClicked(chord);
				}
			}
		}
		return ret;
	}

	private TAccordPos findAccordByPosition(int x, int y) {
		TAccordPos ret = null;
		for (TAccordPos pos : mAccordPosList) {
			// The bounds are strict, so a touch on an edge misses. The first match in list order
			// wins.
			if (x > pos.leftTopPoint.x && x < pos.rightBottomPoint.x && y > pos.leftTopPoint.y && y < pos.rightBottomPoint.y) {
				ret = pos;
				break;
			}
		}
		return ret;
	}
}
