package unnamed;

/**
 * A RepositoryConfig under the name its b1 users know it by.
 */
public abstract class c1 extends RepositoryConfig {
    protected c1(final ClientConfig requestConfig, final HostConfig host, final String userId,
                 final Interceptor interceptor) {
        super(requestConfig, host, userId, interceptor);
    }
}
