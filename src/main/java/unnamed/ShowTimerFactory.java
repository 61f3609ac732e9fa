/*
 * Stateless singleton that builds a new DelayedTaskScheduler on each invoke; ButtonPanelPresenter
 * passes it to lazy for its show timer.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class ShowTimerFactory extends Lambda implements Function0<DelayedTaskScheduler> {
    public static final ShowTimerFactory INSTANCE = new ShowTimerFactory();

    ShowTimerFactory() {
        super(0);
    }

    @Override
    public final DelayedTaskScheduler invoke() {
        return new DelayedTaskScheduler();
    }
}
