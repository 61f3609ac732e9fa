/*
 * Stateless factory whose getValue builds a new DelayedTaskScheduler on each call; the presenter
 * hands INSTANCE to kotlin's lazy for its indicator-hiding timer.
 */
package unnamed;

final class DelayTimerFactory extends Lambda implements ValueSource<DelayedTaskScheduler> {
    public static final DelayTimerFactory INSTANCE;

    @Override
    public final DelayedTaskScheduler getValue() {
        return new DelayedTaskScheduler();
    }

    static {
        DelayTimerFactory instance = new DelayTimerFactory();
        INSTANCE = instance;
    }

    DelayTimerFactory() {
        super(0);
    }
}
