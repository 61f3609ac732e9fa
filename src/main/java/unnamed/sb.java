package unnamed;

/**
 * Stands for kotlin.jvm.internal.DefaultConstructorMarker: the unused last argument of a
 * default-argument constructor.
 */
public final class sb {
    private sb() {
    }
}
