package unnamed;

import kotlin.sequences.Sequence;

/**
 * Stands for kotlin.sequences.Sequence.
 */
public interface pd<T> extends Sequence<T> {
}
