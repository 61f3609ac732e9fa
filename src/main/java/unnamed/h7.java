package unnamed;

import io.opencensus.trace.BlankSpan;

/**
 * The span that records nothing: OpenCensus's BlankSpan.
 */
public final class h7 extends m7 {
    public static final h7 e = new h7();

    private h7() {
        super(BlankSpan.INSTANCE);
    }

    @Override
    public String toString() {
        return "BlankSpan";
    }
}
