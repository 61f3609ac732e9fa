/*
 * An immutable width and height pair with value equality and a readable string form.
 */
package unnamed;

public final class Size {
    private final int height;
    private final int width;

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "GsSize(width=" + this.width + ", height=" + this.height + ')';
    }

    public int hashCode() {
        // For example, width 2 and height 3 give 2 * 31 + 3 = 65; equal sizes always give equal
        // hashes.
        return (this.width * 31) + this.height;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size)) {
            return false;
        }
        Size size = (Size) obj;
        if (this.width != size.width) {
            return false;
        }
        return this.height == size.height;
    }
}
