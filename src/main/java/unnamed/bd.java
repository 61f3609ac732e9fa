package unnamed;

/**
 * Stands for kotlin.ranges.IntRange: the ints from first to last; g.a() is the empty range.
 */
public final class bd extends zc {
    public static final Companion g = new Companion();
    private static final bd EMPTY = new bd(1, 0);

    public bd(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final class Companion {
        public bd a() {
            return EMPTY;
        }
    }
}
