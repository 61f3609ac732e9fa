package unnamed;

/**
 * Stands for kotlin.text.StringsKt___StringsJvmKt, the part between oe and qe.
 */
class pe extends oe {
}
