/*
 * Maps each of four PdfColor constants to a fixed int colour value; toColor is the public entry
 * point.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class StdColors {
    private static final int color(PdfColor pdfColor) {
        int value;
        switch (pdfColor) {
            case White:
                value = -1;
                break;
            case Black:
                value = -16777216;
                break;
            case Blue:
                value = -16776961;
                break;
            case Yellow:
                value = -256;
                break;
            // Any PdfColor constant other than these four throws NoWhenBranchMatchedException
            // instead of returning a default.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return value;
    }

    public static final int toColor(PdfColor color) {
        return color(color);
    }
}
