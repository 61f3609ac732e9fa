/*
 * Stateless factory whose getValue builds a new DelayedTaskScheduler on each call; the presenter's
 * lazy uses INSTANCE for its hold-to-repeat arrow timer.
 */
package unnamed;

final class ScrollTimerFactory extends Lambda implements ValueSource<DelayedTaskScheduler> {
    public static final ScrollTimerFactory INSTANCE;

    @Override
    public final DelayedTaskScheduler getValue() {
        return new DelayedTaskScheduler();
    }

    static {
        ScrollTimerFactory instance = new ScrollTimerFactory();
        INSTANCE = instance;
    }

    ScrollTimerFactory() {
        super(0);
    }
}
