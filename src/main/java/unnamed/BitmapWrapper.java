/*
 * Holds a Bitmap together with a flag saying whether recycle may free it. Bitmaps made by copy are
 * always recyclable, because the wrapper created them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapWrapper {

    private final Bitmap bitmap;
    private final boolean recyclable;

    public final int getHeight() {
        return this.bitmap.getHeight();
    }

    public final int getWidth() {
        return this.bitmap.getWidth();
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * For a borrowed bitmap, where recyclable is false, this does nothing and leaves freeing it to
     * its owner.
     */
    public final void recycle() {
        if (recyclable) {
            bitmap.recycle();
        }
    }

    public final CanvasDrawer getCanvasWrapper() {
        CanvasDrawer result = new CanvasDrawer();
        // The canvas draws straight into the wrapped bitmap, which Android only allows when that
        // bitmap is mutable.
        result.setCanvas(new Canvas(getBitmap()));
        return result;
    }

    public final BitmapWrapper copy() {
        // The copy is mutable ARGB_8888, so it can back a canvas even when the source bitmap could
        // not.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Intrinsics.checkNotNullExpressionValue(copy, "bitmap.copy(Bitmap.Config.ARGB_8888, true)");
        return new BitmapWrapper(copy, true);
    }

    public BitmapWrapper(Bitmap bitmap, boolean recyclable) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
        this.recyclable = recyclable;
    }

    // Creating an instance without a bitmap is not supported
    public BitmapWrapper() {
        throw new NotImplementedError("An operation is not implemented.");
    }
}
