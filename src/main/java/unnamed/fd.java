package unnamed;

/**
 * Stands for kotlin.reflect.KCallable.
 */
public interface fd<R> {
}
