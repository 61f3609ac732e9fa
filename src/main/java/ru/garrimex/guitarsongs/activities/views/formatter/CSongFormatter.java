/*
 * Lays out a list of prepared song lines onto one or more canvases. format walks the lines, asks
 * the observer whether each one is a header, and asks for a new canvas when the page is full.
 * Ordinary lines go to a CAccordDetector, whose callbacks, implemented here, draw each piece at
 * the current pen position and then advance it. The canvas and pen position are fields shared
 * between format and those callbacks, so the callbacks draw only while format is running.
 */
package ru.garrimex.guitarsongs.activities.views.formatter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;

import java.util.List;

import ru.garrimex.guitarsongs.activities.utils.Chord;

public class CSongFormatter implements IAccordDetectorObserver, ISongFormatter {

    private final CSongDrawer mDrawer;
    private final CAccordDetector mAccordDetector;
    private Canvas mCurrentCanvas;
    private int mCurrentX;
    private float mCurrentY;
    private ISongFormatterObserver mObserver;

    public CSongFormatter(CSongDrawer drawer) {
        mDrawer = drawer;
        mAccordDetector = new CAccordDetector(this);
    }

    @Override
    public void setObserver(ISongFormatterObserver observer) {
        mObserver = observer;
    }

    @Override
    public void format(final Canvas canvas, int layoutDirection, int canvasWidth, int canvasHeight, int designType, List<String> text) {
        mCurrentCanvas = canvas;
        final float lineHeight = mDrawer.getLineHeight();
        mDrawer.getDescent();
        mDrawer.reset(designType, canvas.getWidth(), canvasHeight);
        mDrawer.drawBackground(canvas, canvasHeight);
        mCurrentY = 0;
        for (int i = 0; i < text.size(); i++) {
            String line = text.get(i);
            // Layout direction 1 right-aligns the line with a 10-pixel margin, measured on the raw
            // line including its markers.
            if (layoutDirection == 1) {
                mCurrentX = canvasWidth - mDrawer.getTextWidth(line) - 10;
            } else {
                mCurrentX = 10;
            }
            // A non-null array marks a header line. It opens a new page unless nothing has been
            // drawn yet, and its entries are drawn one per line at 3, 2, 1 and so on points above
            // the normal size, which is restored afterwards.
            final String[] newTexts = mObserver.checkHeader(line);
            if (newTexts != null) {
                if (mCurrentY > 0) {
                    mCurrentY = 0;
                    mCurrentCanvas = mObserver.nextPageStarted();
                }
                final float ts = mDrawer.getTextSize();
                int multiplicator = 3;
                for (String newText : newTexts) {
                    mDrawer.setTextSize(multiplicator-- + ts);
                    mCurrentY += mDrawer.getLineHeight();
                    mDrawer.drawText(mCurrentCanvas, newText, mCurrentX, mCurrentY);
                }
                mDrawer.setTextSize(ts);
            } else {
                // lineHeight was measured once at the start, so the page-full test uses the base
                // text size. A null canvas from the observer ends formatting.
                if (mCurrentY > canvasHeight - lineHeight) {
                    mCurrentY = 0;
                    mCurrentCanvas = mObserver.nextPageStarted();
                    if (mCurrentCanvas == null) {
                        break;
                    } else {
                        // Retry the same line on the new page
                        i--;
                        continue;
                    }
                }
                mCurrentY += lineHeight;
                mAccordDetector.parseLine(line);
            }
        }
        mCurrentCanvas = null;
    }

    @Override
    public void textDetected(final String text) {
        mDrawer.drawText(mCurrentCanvas, text, mCurrentX, mCurrentY);
        mCurrentX += mDrawer.getTextWidth(text);
    }

    @Override
    public void accordDetected(final String accord) {
        mCurrentX += drawAccord(mCurrentCanvas, mCurrentX, (int) mCurrentY, accord);
    }

    @Override
    public void emptySpaceDetected(final int rep) {
        mCurrentX += mDrawer.getCharWidth(" ", rep);
    }

    @Override
    public void headingDetected(final String heading) {
        mCurrentX += drawHeading(mCurrentCanvas, mCurrentX, (int) mCurrentY, heading);
    }

    public int drawHeading(final Canvas canvas, final int startX, final int posY, final String heading) {
        int width = 0;
        if (!TextUtils.isEmpty(heading)) {
            width = mDrawer.drawHeading(canvas, heading, startX, posY);
        }
        return width;
    }

    /**
     * Returns the drawn width so the caller can advance the pen. Bar and slash words are drawn as
     * plain text. Other words are transposed by the observer, and a touch area is reported for
     * them: twice the chord's width and centred on it, reaching from 1.5 times the font top above
     * the baseline (top is negative) down to the descent. For width 20 at x=100, the area spans x
     * from 90 to 130.
     */
    public int drawAccord(final Canvas canvas, final int startX, final int posY, final String accordText) {
        int width = 0;
        final Paint.FontMetrics fm = mDrawer.getFontMetrics();
        if (!TextUtils.isEmpty(accordText)) {
            if (isNotAccord(accordText)) {
                mDrawer.drawText(canvas, accordText, startX, posY);
                width = mDrawer.getTextWidth(accordText);
            } else {
                final Chord transposedAccord = mObserver.getTransposedAccord(accordText);
                width = mDrawer.drawAccord(canvas, transposedAccord, startX, posY);
                final TAccordPos acc = new TAccordPos();
                acc.chord = transposedAccord;
                acc.leftTopPoint = new Point(startX - width / 2, (int) (posY + 3 * fm.top / 2));
                acc.rightBottomPoint = new Point(startX + 3 * width / 2, (int) (posY + fm.descent));
                mObserver.newAccordPos(acc);
            }
        }
        return width;
    }

    private boolean isNotAccord(final String accordText) {
        return accordText.equals("|") || accordText.equals("/") || accordText.equals("\\");
    }

}
