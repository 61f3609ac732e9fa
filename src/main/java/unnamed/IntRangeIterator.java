package unnamed;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`,
 * moving by {@code step} on each call.
 */
public final class IntRangeIterator extends IntIterator {

    private boolean hasNextFlag;
    private int next;

    private final int step;
    private final int last;

    /**
     * The range is empty when start lies past end in the step direction. Iteration stops only when
     * next equals end exactly, so end must be start plus a whole number of steps; for example (1,
     * 7, 3) yields 1, 4, 7.
     */
    public IntRangeIterator(int start, int end, int step) {

        this.step = step;
        this.last = end;

        boolean predicate;

        if (step > 0) {
            predicate = start > end;
        } else {
            predicate = start < end;
        }

        hasNextFlag = !predicate;
        next = predicate ? end : start;
    }

    /**
     * Returns whether there are more elements.
     * @return boolean flag
     */
    @Override
    public boolean hasNext() {
        return hasNextFlag;
    }

    /**
     * Returns the next element.
     * @return int
     */
    @Override
    public int nextInt() {

        int value = next;

        // On reaching last, the flag drops and the next call throws NoSuchElementException.
        // Otherwise the iterator advances by step.
        if (value == last) {

            if (!hasNextFlag) {
                throw new NoSuchElementException();
            }

            hasNextFlag = false;

        } else {
            next += step;
        }

        return value;
    }
}
