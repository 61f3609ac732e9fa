/*
 * Iterates chars from first toward last in steps of step, and stops after yielding the value equal
 * to last. When the range is empty for the step's sign, more starts false and nothing is yielded.
 * For example, 'a', 'c' with step 1 yields a, b, c.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class CharProgressionIterator extends CharIterator {
	private final int end;
	private boolean more;
	private int nextValue;
	private final int step;

	public CharProgressionIterator(char first, char last, int step) {
		this.step = step;
		this.end = last;
		boolean currentForward = true;
		if (step > 0 ? Intrinsics.compare(first, last) > 0 : Intrinsics.compare(first, last) < 0) {
			currentForward = false;
		}
		this.more = currentForward;
		if (!currentForward) {
			first = (char) end;
		}
		this.nextValue = first;
	}

	@Override
	public boolean hasNext() {
		return this.more;
	}

	@Override
	public char nextChar() {
		int value = this.nextValue;
		// Reaching end yields it once and clears more. Any later call throws.
		if (value == this.end) {
			if (this.more) {
				this.more = false;
			}
			else {
				throw new NoSuchElementException();
			}
		}
		else {
			this.nextValue = this.step + value;
		}
		return (char) value;
	}
}
