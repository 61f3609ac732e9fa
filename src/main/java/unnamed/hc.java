package unnamed;

/**
 * Stands for kotlin.jvm.internal.Ref.BooleanRef: a boolean variable shared with lambdas.
 */
public final class hc {
    public boolean a;
}
