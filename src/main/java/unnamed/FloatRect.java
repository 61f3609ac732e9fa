/*
 * Mutable float rectangle defined by its four edges, with a center and a height derived from them.
 */
package unnamed;

public final class FloatRect {
    private float bottom;
    private float left;
    private float right;
    private float top;
    
    public final float centerX() {
        // Midpoint of the horizontal edges: left 10 and right 30 give 20.
        return (this.left + this.right) * 0.5f;
    }
    
    public final float getBottom() {
        return this.bottom;
    }
    
    public final float getLeft() {
        return this.left;
    }
    
    public final float getRight() {
        return this.right;
    }
    
    public final float getTop() {
        return this.top;
    }
    
    /**
     * Computed as bottom minus top: top 5 and bottom 25 give 20, and the result is negative when
     * bottom is less than top.
     */
    public final float getHeight() {
        return this.bottom - this.top;
    }
    
    public final void setBottom(final float bottom) {
        this.bottom = bottom;
    }
    
    public final void setRight(final float right) {
        this.right = right;
    }
    
    public final void setTop(final float top) {
        this.top = top;
    }
    
    /**
     * Each set bit of mask replaces one argument with 0: 0x1 left, 0x2 top, 0x4 right, 0x8 bottom.
     * For example, mask 0x5 keeps only top and bottom.
     */
    public FloatRect(float left, float top, float right, float bottom, final int mask, final sb marker) {
        this((mask & 0x1) != 0x0 ? 0.0f : left,
             (mask & 0x2) != 0x0 ? 0.0f : top,
             (mask & 0x4) != 0x0 ? 0.0f : right,
             (mask & 0x8) != 0x0 ? 0.0f : bottom);
    }
    
    public FloatRect(final float left, final float top, final float right, final float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public FloatRect(final int left, final int top, final int right, final int bottom) {
        this((float) left, (float) top, (float) right, (float) bottom);
    }
}
