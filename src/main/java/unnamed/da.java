package unnamed;

/**
 * Stands for kotlin.comparisons.ComparisonsKt; a (compareValues) comes from ea.
 */
public final class da extends ea {
}
