/*
 * Measuring and drawing both read the presenter: the font size is taken again each time, the
 * height is the line count times the line height plus the margins, and that height is reported
 * back. Drawing hands each line to a MarkupLineParser whose observer, LineDrawer, moves a cursor
 * across the line as the parser reports plain text, chords, markup gaps and chord segments.
 * Without a presenter the view measures to its margins and draws nothing.
 */
package ru.garrimex.guitarsongs.activities.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Collections;
import java.util.List;

import ru.garrimex.guitarsongs.R;
import unnamed.Chord;
import unnamed.MarkupLineParser;
import unnamed.SongTextPresenter;

/**
 * The song's text with its chords: each markup line of the presenter's song is drawn in the song's
 * font size, chords in the user's notation and transposition, in the chord colour. The boxes of
 * the drawn chords and the lines of pauses go back to the presenter, which answers taps on them.
 * With chords hidden the inline chords are skipped.
 */
public class SongWidgetView extends View {

	/**
	 * Pixel inset: the x where every line starts, plus the space above the first line and below
	 * the last.
	 */
	private static final int MARGIN = 12;

	private SongTextPresenter mPresenter;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mChordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SongWidgetView(Context context) {
		this(context, null);
	}

	public SongWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setTypeface(Typeface.MONOSPACE);
		mChordPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		TypedValue value = new TypedValue();
		boolean themed = context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
		// A theme colour resource is resolved when the attribute points at one, the raw value is
		// used otherwise, and black when the theme lacks the attribute; the chord colour falls
		// back to a fixed colour the same way.
		mTextPaint.setColor(themed && value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : (themed ? value.data : Color.BLACK));
		themed = context.getTheme().resolveAttribute(R.attr.accord_text_color, value, true);
		mChordPaint.setColor(themed ? value.data : 0xFF1565C0);
	}

	public void setPresenter(SongTextPresenter presenter) {
		mPresenter = presenter;
		// Both the line count and the font size come from the presenter, so size and drawing are
		// both redone.
		requestLayout();
		invalidate();
	}

	private List<String> getLines() {
		return mPresenter == null ? Collections.<String>emptyList() : mPresenter.getLines();
	}

	private void applyTextSize() {
		// The presenter's getSelectedIndex is taken as a size in sp, 16 without a presenter; at a
		// scale of 2, 16 sp gives 32 px on both paints.
		int size = mPresenter == null ? 16 : mPresenter.getSelectedIndex();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		mTextPaint.setTextSize(px);
		mChordPaint.setTextSize(px);
	}

	private int getLineHeight() {
		// Rounded up so lines never overlap: a spacing of 18.4 px gives 19.
		return (int) Math.ceil(mTextPaint.getFontSpacing());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		applyTextSize();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Ten lines of 19 px give 2 * 12 + 190 = 214 px.
		int height = 2 * MARGIN + getLines().size() * getLineHeight();
		setMeasuredDimension(width, height);
		if (mPresenter != null) {
			mPresenter.onContentHeightChanged(height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPresenter == null) {
			return;
		}
		applyTextSize();
		// Called before any line is drawn, so in each pass it comes before every onChordDrawn and
		// onPauseDrawn.
		mPresenter.onRequestLayout();
		LineDrawer drawer = new LineDrawer(canvas);
		MarkupLineParser parser = new MarkupLineParser(drawer);
		int y = MARGIN;
		for (String line : getLines()) {
			// The baseline moves down before the line is drawn, so the first baseline lies at
			// MARGIN plus one line height.
			y += getLineHeight();
			drawer.x = MARGIN;
			drawer.y = y;
			parser.parseLine(line);
		}
	}

	/**
	 * Draws the pieces of one line at its cursor: markup characters leave a space each, so the
	 * chords stay above the words they belong to.
	 */
	private final class LineDrawer implements MarkupLineParser.ParserObserver {
		private final Canvas mCanvas;
		/**
		 * Cursor position within the current line; onDraw resets x and sets the baseline y before
		 * each line.
		 */
		float x;
		int y;

		LineDrawer(Canvas canvas) {
			mCanvas = canvas;
		}

		@Override
		public void onAdvance(int count) {
			// In the monospace font one space width per character moves the cursor by count
			// columns.
			x += count * mTextPaint.measureText(" ");
		}

		@Override
		public void onPlainText(String text) {
			mCanvas.drawText(text, x, y, mTextPaint);
			x += mTextPaint.measureText(text);
		}

		@Override
		public void onChord(String text) {
			mCanvas.drawText(text, x, y, mChordPaint);
			x += mChordPaint.measureText(text);
		}

		@Override
		public void onSegment(String value) {
			// With chords hidden a segment is neither drawn nor given any width.
			if (mPresenter.isChordsHidden()) {
				return;
			}
			Chord chord = mPresenter.parseChord(value);
			// A pause is centred on its line and reported with its baseline, and the cursor jumps
			// to the right edge, so anything after it on the line lands past the view's width.
			if (chord.getPauseDuration() > 0) {
				mPresenter.onPauseDrawn(y, chord.getPauseDuration());
				String text = "--- PAUSE " + chord.getPauseDuration() + " ---";
				mCanvas.drawText(text, (getWidth() - mTextPaint.measureText(text)) / 2, y, mTextPaint);
				x = getWidth();
				return;
			}
			// Non-chord segments are drawn with the text paint but advance by the chord paint's
			// width; a chord's reported box spans from baseline plus ascent to baseline plus
			// descent, for example baseline 50, ascent -15, descent 4 give 35 to 54.
			String text = chord.render(false, false);
			float width = mChordPaint.measureText(text);
			if (chord.isChord()) {
				mCanvas.drawText(text, x, y, mChordPaint);
				Paint.FontMetricsInt metrics = mChordPaint.getFontMetricsInt();
				mPresenter.onChordDrawn(chord, (int) x, y + metrics.ascent, (int) (x + width), y + metrics.descent);
			} else {
				mCanvas.drawText(text, x, y, mTextPaint);
			}
			x += width;
		}
	}
}
