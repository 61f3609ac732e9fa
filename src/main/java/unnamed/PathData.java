package unnamed;

import android.graphics.Matrix;

/**
 * The transform that DrawingSurface.drawPath draws a bitmap with.
 */
public final class PathData {
    private final Matrix matrix;

    public PathData(Matrix matrix) {
        this.matrix = matrix;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }
}
