/*
 * Drawing target that reports its size and draws paths, shapes, text and bitmaps.
 * DrawBitmapDefaults fills in omitted bitmap sizes from the bitmap itself.
 */
package unnamed;

public interface DrawingSurface {

    int getWidth();

    void drawPath(BitmapWrapper bitmap, PathData path, TextMeasurer paint);

    void drawShape(FloatRect rect, float x, float y, TextMeasurer paint);

    void drawText(String text, float x, float y, TextMeasurer paint);

    void drawBitmap(BitmapWrapper bitmap,
                    int i,
                    int j,
                    int w,
                    int h);

    int getHeight();

    final class DrawBitmapDefaults {
        /** Bit 8 of the mask takes the bitmap's width for w, bit 0x10 its height for h. */
        public static void drawBitmap(DrawingSurface surface,
                                      BitmapWrapper bitmap,
                                      int i,
                                      int j,
                                      int w,
                                      int h,
                                      int mask,
                                      Object marker) {
            // A non-null marker signals a super call with default arguments, which is rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawBitmap");
            }
            // For example, mask 0x18 with a 40×30 bitmap draws at 40×30 whatever w and h were
            // passed, while mask 0 keeps the given w and h.
            surface.drawBitmap(bitmap, i, j,
                               (mask & 8) != 0 ? bitmap.getWidth() : w,
                               (mask & 0x10) != 0 ? bitmap.getHeight() : h);
        }
    }
}
