package unnamed;

/**
 * Stands for kotlin.jvm.internal.Ref.IntRef: an int variable shared with lambdas.
 */
public final class ic {
    public int a;
}
