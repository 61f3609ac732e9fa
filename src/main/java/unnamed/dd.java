package unnamed;

/**
 * Stands for kotlin.ranges.RangesKt___RangesKt, the part behind ed.
 */
class dd {
}
