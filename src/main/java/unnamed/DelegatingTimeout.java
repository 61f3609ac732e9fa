/*
 * Timeout wrapper that forwards each operation to a delegate, which can be swapped at runtime;
 * both the constructor and setDelegate reject null, so the delegate is never null.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * Timeout that forwards every call to a replaceable delegate.
 */
public class DelegatingTimeout extends si
{
    private si delegate;

    public DelegatingTimeout(si delegate)
    {
        if (delegate == null)
        {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override
    public long c()
    {
        return delegate.c();
    }

    @Override
    public boolean e()
    {
        return delegate.e();
    }

    /**
     * Calls that return si give back the delegate's return value rather than this wrapper, so a
     * chained call continues on that object.
     */
    @Override
    public si g(long timeout, TimeUnit unit)
    {
        return delegate.g(timeout, unit);
    }

    @Override
    public si d(long deadlineNanoTime)
    {
        return delegate.d(deadlineNanoTime);
    }

    @Override
    public si a()
    {
        return delegate.a();
    }

    @Override
    public si b()
    {
        return delegate.b();
    }

    @Override
    public void f() throws InterruptedIOException
    {
        delegate.f();
    }

    /**
     * Returns this for chaining; every later call goes to the new delegate.
     */
    public final DelegatingTimeout setDelegate(si delegate)
    {
        if (delegate == null)
        {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
        return this;
    }

    public final si getDelegate()
    {
        return delegate;
    }

}
