package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Stands for kotlin.NoWhenBranchMatchedException.
 */
public class l8 extends NoWhenBranchMatchedException {
}
