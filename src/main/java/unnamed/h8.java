package unnamed;

import kotlin.Lazy;

/**
 * Stands for kotlin.Lazy.
 */
public interface h8<T> extends Lazy<T> {
}
