package unnamed;

import android.graphics.Paint;
import kotlin.jvm.internal.Intrinsics;

/**
 * Paints song text and chord names for PdfExporter and TabDrawer: one paint for text, one for chord
 * names, both in the text colour. It measures for TextSplitter too, so lines wrap where they are
 * drawn. Not thread-safe: text size and boldness are switched per call.
 */
public final class PdfStyle implements TextMetrics {
    private final TextMeasurer textPaint;
    private final TextMeasurer chordPaint;

    public PdfStyle(boolean monospace, float textSize, float chordTextSize) {
        TextFontType typeface = monospace ? TextFontType.TF_MONOSPACE : TextFontType.TF_DEFAULT;
        this.textPaint = new TextMeasurer(typeface);
        this.chordPaint = new TextMeasurer(typeface);
        this.textPaint.setTextSize(textSize);
        this.chordPaint.setTextSize(chordTextSize);
    }

    /**
     * Sets text and chord names to one size.
     */
    public final void setFontSize(float size) {
        this.textPaint.setTextSize(size);
        this.chordPaint.setTextSize(size);
    }

    public final void setTextColor(ThemeColor color) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.textPaint.setColor(color);
        this.chordPaint.setColor(color);
    }

    public final float getTextSize() {
        return this.textPaint.textSize();
    }

    public final void setTextSize(float size) {
        this.textPaint.setTextSize(size);
    }

    public final int getLineHeight() {
        return (int) (1.3 * this.textPaint.fontSpacing());
    }

    public final FontMetricsSource getFontMetrics() {
        return this.textPaint.getFontMetrics();
    }

    public final int measureText(String text) {
        return this.textPaint.measureText(text);
    }

    /**
     * Width of count copies of c, e.g. the run of spaces before a chord.
     */
    public final int measureChars(char c, int count) {
        return this.textPaint.charWidth(c) * count;
    }

    @Override
    public int measureWidth(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        return measureText(text);
    }

    /**
     * How many leading characters of text fit into width.
     */
    @Override
    public int breakIndex(String text, int width) {
        Intrinsics.checkNotNullParameter(text, "text");
        Paint paint = this.textPaint.getPaint();
        return paint.breakText(text, true, width, null);
    }

    public final void drawText(DrawingSurface surface, String text, int x, int y, boolean bold) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        Intrinsics.checkNotNullParameter(text, "text");
        this.textPaint.setFakeBold(bold);
        surface.drawText(text, x, y, this.textPaint);
    }

    /** Bit 0x10 of the mask leaves bold at its default, false. */
    public static void drawText$default(PdfStyle style, DrawingSurface surface, String text, int x, int y,
                                        boolean bold, int mask, Object marker) {
        style.drawText(surface, text, x, y, (mask & 0x10) == 0 && bold);
    }

    public final void drawChordName(DrawingSurface surface, String name, int x, int y) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        Intrinsics.checkNotNullParameter(name, "name");
        this.chordPaint.setFakeBold(true);
        surface.drawText(name, x, y, this.chordPaint);
    }

    public final void drawBitmap(DrawingSurface surface, BitmapWrapper bitmap, int x, int y, int w, int h) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        surface.drawBitmap(bitmap, x, y, w, h);
    }
}
