/*
 * Measures text with an Android Paint set to one of two typefaces. Single glyph widths come from
 * Paint.getTextWidths. For monospace, the width is cached per whole-number text size in a static
 * map that all instances share, so later calls at the same size can skip measuring. measureText
 * uses one glyph width times the length for monospace and sums each glyph for other fonts.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

    public final class TextMeasurer {
        /**
         * These one-slot buffers are static, so every instance writes to the same arrays on each
         * measurement.
         */
        private static final char[] charBuffer = new char[1];
        private static final float[] widthBuffer = new float[1];
        // Last measured glyph width, keyed by text size
        private static final Map<Integer, Float> widthCache = new LinkedHashMap();
        private final Paint paint;
        private final TextFontType typeface;

        public TextMeasurer(TextFontType typeface) {
            this(new Paint(1), typeface);
            Intrinsics.checkNotNullParameter(typeface, "typeface");
        }

        public TextMeasurer(Paint paint, TextFontType typeface) {
            Intrinsics.checkNotNullParameter(paint, "paint");
            Intrinsics.checkNotNullParameter(typeface, "typeface");
            this.paint = paint;
            this.typeface = typeface;
            Typeface platformTypeface;
            // Sets the Paint's typeface, so a Paint passed to this constructor is changed for the
            // caller too.
            switch (typeface) {
                case TF_DEFAULT:
                    platformTypeface = Typeface.DEFAULT;
                    break;
                case TF_MONOSPACE:
                    platformTypeface = Typeface.MONOSPACE;
                    break;
                // Any TextFontType other than these two makes the constructor throw
                // NoWhenBranchMatchedException.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            paint.setTypeface(platformTypeface);
        }

        private final float measureCharWidth(int textSize, char c) {
            // With a monospace font every glyph has the same width, so a cached width can be reused
            if (this.typeface == TextFontType.TF_MONOSPACE) {
                Map<Integer, Float> map = widthCache;
                Float cached = map.get(Integer.valueOf(textSize));
                // A missing entry reads as 0, and any value of 1.0 or less counts as a miss, so
                // the glyph is measured again.
                float cachedWidth = cached == null ? 0.0f : cached.floatValue();
                if (cachedWidth > 1.0f) {
                    return cachedWidth;
                }
            }
            charBuffer[0] = c;
            this.paint.getTextWidths(charBuffer, 0, 1, widthBuffer);
            float floatValue = widthBuffer[0];
            // Only a monospace measurement overwrites the cached width for this size.
            if (this.typeface == TextFontType.TF_MONOSPACE) {
                widthCache.put(Integer.valueOf(textSize), Float.valueOf(floatValue));
            }
            return floatValue;
        }

        public final int charWidth(char c) {
            // The text size is truncated to an int and used as the cache key, so sizes 14.2 and
            // 14.8 share the key 14.
            return (int) measureCharWidth((int) textSize(), c);
        }

        /**
         * Each call wraps a fresh Paint.FontMetrics snapshot, so later size or typeface changes do
         * not alter a wrapper already returned.
         */
        public final FontMetricsSource getFontMetrics() {
            Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
            Intrinsics.checkNotNullExpressionValue(fontMetrics, "paint.fontMetrics");
            return new FontMetricsInfo(fontMetrics);
        }

        public final float fontSpacing() {
            return this.paint.getFontSpacing();
        }

        public final Paint getPaint() {
            return this.paint;
        }

        public final float textSize() {
            return this.paint.getTextSize();
        }

        public final int measureText(String line) {
            Intrinsics.checkNotNullParameter(line, "line");
            // An empty line returns 0 without measuring, so the cache is not touched.
            if (line.length() == 0) {
                return 0;
            }
            int textSize = (int) textSize();
            if (this.typeface == TextFontType.TF_MONOSPACE) {
                // charWidth truncates before multiplying. Example: a glyph width of 7.6 gives 7,
                // so a 5-character line measures 35, not 38.
                return (int) (charWidth(line.charAt(0)) * line.length());
            }
            // Proportional widths are summed as floats and truncated once at the end. Example: 3.6
            // + 4.7 = 8.3 gives 8.
            float totalWidth = 0.0f;
            int i = 0;
            while (i < line.length()) {
                totalWidth += measureCharWidth(textSize, line.charAt(i));
                i++;
            }
            return (int) totalWidth;
        }

        public final void setColor(ThemeColor value) {
            Intrinsics.checkNotNullParameter(value, "value");
            this.paint.setColor(value.getValue());
        }

        public final void setFakeBold(boolean fakeBold) {
            this.paint.setFakeBoldText(fakeBold);
        }

        /**
         * Changing the size also changes the cache key that later monospace measurements use.
         */
        public final void setTextSize(float size) {
            this.paint.setTextSize(size);
        }

        private static final class FontMetricsInfo implements FontMetricsSource {
            private final Paint.FontMetrics metrics;

            public FontMetricsInfo(Paint.FontMetrics metrics) {
                Intrinsics.checkNotNullParameter(metrics, "metrics");
                this.metrics = metrics;
            }

            @Override
            public float getAscent() {
                return this.metrics.ascent;
            }

            @Override
            public float getDescent() {
                return this.metrics.descent;
            }

            @Override
            public float getTop() {
                return this.metrics.top;
            }
        }
    }
