package unnamed;

/**
 * A page of the given size that keeps nothing drawn on it: PdfExporter lays out the pages it does
 * not write (and the pages it only counts) on it, so page breaks fall where they do on paper.
 */
public final class PageSurface implements DrawingSurface {
    private final int width;
    private final int height;

    public PageSurface(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void drawPath(BitmapWrapper bitmap, PathData path, TextMeasurer paint) {
    }

    @Override
    public void drawShape(FloatRect rect, float x, float y, TextMeasurer paint) {
    }

    @Override
    public void drawText(String text, float x, float y, TextMeasurer paint) {
    }

    @Override
    public void drawBitmap(BitmapWrapper bitmap, int i, int j, int w, int h) {
    }
}
