package unnamed;

/**
 * Stands for kotlin.jvm.internal.Ref.ObjectRef: a variable shared with lambdas.
 */
public final class jc<T> {
    public T a;
}
