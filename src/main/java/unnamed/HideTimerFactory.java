/*
 * Stateless singleton that builds a new DelayedTaskScheduler on each invoke; ButtonPanelPresenter
 * passes it to lazy for its hide timer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class HideTimerFactory extends Lambda implements Function0<DelayedTaskScheduler> {
    public static final HideTimerFactory INSTANCE = new HideTimerFactory();

    HideTimerFactory() {
        super(0);
    }

    @Override
    public final DelayedTaskScheduler invoke() {
        return new DelayedTaskScheduler();
    }
}
