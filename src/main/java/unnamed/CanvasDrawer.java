/*
 * Draws onto an Android Canvas through the DrawingSurface calls. The canvas must be set with
 * setCanvas before any drawing or size query, since getCanvas throws until then. Each method
 * unwraps its arguments (the TextMeasurer's paint, the BitmapWrapper's bitmap, the PathData's
 * matrix, the FloatRect's edges) and forwards them to the matching Canvas call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import kotlin.jvm.internal.Intrinsics;

public final class CanvasDrawer implements DrawingSurface {
    public Canvas canvas;

    @Override
    public int getWidth() {
        return getCanvas().getWidth();
    }

    @Override
    public void drawText(String text, float x, float y, TextMeasurer paint) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        getCanvas().drawText(text, x, y, paint.getPaint());
    }

    @Override
    public void drawBitmap(BitmapWrapper bitmap, int destX, int destY, int w, int h) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int sourceX = 0;
        int sourceY = 0;
        // The whole bitmap is the source.
        Rect src = new Rect(sourceX, sourceY, bitmap.getWidth(), bitmap.getHeight());
        // The destination is built from an origin and a size rather than two corners, so the
        // bitmap is scaled to fit. For example, destX 10, destY 20, w 30 and h 40 give Rect(10,
        // 20, 40, 60).
        Rect dest = new Rect(destX, destY, w + destX, h + destY);
        getCanvas().drawBitmap(bitmap.getBitmap(), src, dest, null);
    }

    @Override
    public void drawPath(BitmapWrapper bitmap, PathData matrix, TextMeasurer paint) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // Unlike the other draw calls, paint is optional here, and null is passed to the canvas as
        // is.
        getCanvas().drawBitmap(bitmap.getBitmap(), matrix.getMatrix(), paint == null ? null : paint.getPaint());
    }

    @Override
    public void drawShape(FloatRect rect, float rx, float ry, TextMeasurer paint) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(paint, "paint");
        RectF r = new RectF(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
        getCanvas().drawRoundRect(r, rx, ry, paint.getPaint());
    }

    public void drawCircle2(float cx, float cy, float radius, TextMeasurer paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        getCanvas().drawCircle(cx, cy, radius, paint.getPaint());
    }

    /**
     * Throws an uninitialized-property exception through Intrinsics until setCanvas has been
     * called.
     */
    public final Canvas getCanvas() {
        Canvas canvas2 = this.canvas;
        if (canvas2 != null) {
            return canvas2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("canvas");
        throw null;
    }

    @Override
    public int getHeight() {
        return getCanvas().getHeight();
    }

    public final void setCanvas(Canvas canvas2) {
        Intrinsics.checkNotNullParameter(canvas2, "<set-?>");
        this.canvas = canvas2;
    }
}
