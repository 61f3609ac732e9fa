/*
 * Measures and paints song text on a Canvas with one monospace Paint, whose colour, boldness and
 * size are changed before each draw. reset chooses the colour theme and, for the light theme, sets
 * up a paper bitmap that drawBackground tiles down the page. getTextWidth fills a shared
 * per-character width buffer that getMaxFittedTextLen reads afterwards, so both must be called on
 * the same text in that order. calculateTextSize searches for a font size at which the widest line
 * nearly fills the view.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.List;

import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.utils.Chord;

public class CSongDrawer {

    private final Paint mPainter;
    private Bitmap mPaperBitmap = null;
    private final Matrix mMatrix;
    private int mTextColor;
    private int mAccordColor;
    private int mUnknownAccordColor;
    /**
     * Per-character widths from the last getTextWidth or getCharWidth call; measured text is cut
     * to 299 characters to fit here.
     */
    private final float[] mBufferedWidths = new float[300];
    private final RectF mSrcRect;
    private final RectF mDstRect;
    /**
     * Result of the last calculateTextSize search, kept so the next search starts from it.
     */
    private float mTextSize;


    public CSongDrawer() {
        mPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPainter.setTypeface(Typeface.MONOSPACE);
        mMatrix = new Matrix();
        mSrcRect = new RectF();
        mDstRect = new RectF();
    }

    /**
     * Theme 2 is dark, theme 3 is black and white, and any other value is light with a paper
     * bitmap.
     */
    public void reset(final int colorTheme, final int viewWidth, final int viewHeight) {
        switch (colorTheme) {
            case 2: { // dark
                mPaperBitmap = null;
                mTextColor = 0xffffffff;
                mAccordColor = 0xffffff00;
                mUnknownAccordColor = 0xffffffff;
                break;
            }
            case 3: { // black and white
                mPaperBitmap = null;
                mTextColor = 0xff000000;
                mAccordColor = 0xff0000ff;
                mUnknownAccordColor = 0xff000000;
                break;
            }
            default: { // light
                mPaperBitmap = CAApplication.getInstance().getPaperBitmap(viewWidth);
                mTextColor = 0xff000000;
                mAccordColor = 0xff0000ff;
                mUnknownAccordColor = 0xff000000;
                break;
            }
        }
        // When the view is wider than the bitmap, the whole bitmap is scaled to the view width
        // with its aspect ratio kept: a 500x800 bitmap in a 1000-pixel view gives a 1000x1600
        // tile. Otherwise the bitmap is cropped, unscaled, to the view width and to the smaller of
        // the view and bitmap heights.
        if (mPaperBitmap != null) {
            mSrcRect.top = 0;
            mDstRect.top = 0;
            if (viewWidth > mPaperBitmap.getWidth()) {
                mSrcRect.right = mPaperBitmap.getWidth();
                mSrcRect.bottom = mPaperBitmap.getHeight();
                mDstRect.right = viewWidth;
                mDstRect.bottom = mSrcRect.bottom * mDstRect.right / mSrcRect.right;
            } else {
                mSrcRect.right = viewWidth;
                if (viewHeight > mPaperBitmap.getHeight()) {
                    mSrcRect.bottom = mPaperBitmap.getHeight();
                } else {
                    mSrcRect.bottom = viewHeight;
                }
                mDstRect.right = viewWidth;
                mDstRect.bottom = mSrcRect.bottom;
            }
            mMatrix.reset();
        }
    }

    /**
     * Picks the line with the most characters, keeping the first one on ties; returns null for an
     * empty list or when every line is empty.
     */
    public String getMaxLineLength(List<String> text) {
        String maxLine = null;
        int maxLineLen = 0;
        for (String str: text) {
            if (str.length() > maxLineLen) {
                maxLine = str;
                maxLineLen = str.length();
            }
        }
        return maxLine;
    }

    /**
     * Tiles the paper downward one tile height at a time until viewHeight is covered; mDstRect
     * moves along the way, so reset must run again before the next call.
     */
    public void drawBackground(final Canvas canvas, final int viewHeight) {
        if (mPaperBitmap != null) {
            final float bitVericalStep = mDstRect.height();
            int pos = 0;
            while (pos < viewHeight) {
                mMatrix.setRectToRect(mSrcRect, mDstRect, Matrix.ScaleToFit.START);
                canvas.drawBitmap(mPaperBitmap, mMatrix, null);
                mDstRect.top = mDstRect.bottom;
                mDstRect.bottom += bitVericalStep;
                pos += bitVericalStep;
            }
        }
    }

    public int getTextWidth(final String text) {
        int w = 0;
        if (!TextUtils.isEmpty(text)) {
            // Longer text is measured by its first 299 characters only, so it fits the buffer.
            final String s = text.length() > mBufferedWidths.length ? text.substring(0, mBufferedWidths.length - 1) : text;
            final int count = mPainter.getTextWidths(s, mBufferedWidths);
            float f = 0;
            for (int i = 0; i < count; i++) {
                f += mBufferedWidths[i];
            }
            w = (int)f;
        }
        return w;
    }

    /**
     * Width of the first character times rep; with the monospace font this equals the width of rep
     * characters.
     */
    public int getCharWidth(final String character, final int rep) {
        mPainter.getTextWidths(character, mBufferedWidths);
        return (int)(rep * mBufferedWidths[0]);
    }

    public void drawText(final Canvas canvas, final String text, final int x, final float y) {
        drawText(canvas, text, x, y, mTextColor, false);
    }

    public int drawAccord(Canvas canvas, Chord accord, final int x, final float y) {
        final String accordString = accord.getTransposedName(false, false);
        if (accord.isKnown()) {
            drawText(canvas, accordString, x, y, mAccordColor, false);
        } else {
            drawText(canvas, accordString, x, y, mUnknownAccordColor, true);
        }
        return getTextWidth(accordString);
    }

    public int drawHeading(final Canvas canvas, final String text, final int x, final float y) {
        drawText(canvas, text, x, y, mUnknownAccordColor, true);
        return getTextWidth(text);
    }

    private void drawText(final Canvas canvas, final String text, final int x, final float y, final int color, final boolean isBold) {
        mPainter.setColor(color);
        mPainter.setFakeBoldText(isBold);
        canvas.drawText(text, x, y, mPainter);
    }

    public int getLineHeight() {
        return (int)(1.3 * mPainter.getFontSpacing());
    }

    /**
     * Needs mBufferedWidths filled by getTextWidth(text) just before, with currentWidth set to
     * that result. Walking back from the last character, it subtracts widths until the remaining
     * prefix is narrower than desiredWidth, then moves the cut back to just after the last space
     * in that prefix, if there is one. Example: "ab cd", each character 10 wide, current 50,
     * desired 35: dropping 'd' leaves 40, dropping 'c' leaves 30, so the cut is 3, giving "ab "
     * and "cd". Returns 0 when not even the first character fits.
     */
    public int getMaxFittedTextLen(final String text, final int desiredWidth, final int currentWidth) {
        int deltaWidth = currentWidth;
        int len = text.length();
        if (len >= mBufferedWidths.length) {
            len = mBufferedWidths.length - 1;
        }
        int i = Math.max(len - 1, 0);
        while (i > 0) {
            deltaWidth -= mBufferedWidths[i];
            if (deltaWidth < desiredWidth) {
                // Prefer breaking the line after a space
                int reducedLen = i;
                while (reducedLen > 0 && text.charAt(reducedLen - 1) != ' ') {
                    reducedLen--;
                }
                if (reducedLen == 0) {
                    reducedLen = i;
                }
                i = reducedLen;
                break;
            }
            i--;
        }
        return i;
    }

    public Paint.FontMetrics getFontMetrics() {
        return mPainter.getFontMetrics();
    }

    public float getDescent() {
        return mPainter.descent();
    }

    /**
     * Sizes outside 10..80 are clamped to the nearest bound before reaching the Paint.
     */
    public void setTextSize(float textSize) {
        if (textSize > 80) {
            textSize = 80;
        }
        if (textSize < 10) {
            textSize = 10;
        }
        mPainter.setTextSize(textSize);
    }

    public float getTextSize() {
        return mPainter.getTextSize();
    }

    /**
     * Adjusts the size until 10 plus the width of str lies in [95%, 100%) of viewWidth; for a
     * 1000-pixel view that is 950 to 999. The step starts at 10 and halves whenever the direction
     * turns, so the search narrows like a bisection. It also stops once the size reaches 50 while
     * the line is still narrow enough, once it drops below 8 while too wide, or when the step
     * falls under 0.01. A zero width or an empty str leaves the size unchanged.
     */
    public void calculateTextSize(final int viewWidth, final String str) {
        if (viewWidth > 0 && !TextUtils.isEmpty(str)) {
            final double maxPercent = 0.95;
            float ds = 10;
            boolean isToBigger = true;
            for (; ; ) {
                setTextSize(mTextSize);
                final int w = 10 + getTextWidth(str);
                if (w < viewWidth && w >= maxPercent * viewWidth) {
                    break;
                }
                if (w <= viewWidth) {
                    if (mTextSize >= 50) {
                        break;
                    }
                    if (!isToBigger) {
                        isToBigger = true;
                        ds /= 2;
                        if (ds < 0.01) {
                            break;
                        }
                    }
                    mTextSize += ds;
                } else {
                    if (mTextSize < 8) {
                        break;
                    }
                    if (isToBigger) {
                        isToBigger = false;
                        ds /= 2;
                    }
                    mTextSize -= ds;
                }
            }
        }
    }
}
