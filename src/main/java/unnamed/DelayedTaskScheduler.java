/*
 * Runs a start and stop pair around a timeout: scheduleDelayed calls the task's onStart at once
 * and posts onStop to a Handler after the delay, and cancel removes the pending onStop. setTask
 * must be called before any scheduling.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

public final class DelayedTaskScheduler {
    private PresenterLifecycle task;
    private boolean running;
    private final Handler handler = new Handler();
    /**
     * Any exception from onStop is logged under the GS tag, one line per stack frame, instead of
     * escaping to the Handler's thread.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            DelayedTaskScheduler.this.running = false;
            try {
                PresenterLifecycle task = DelayedTaskScheduler.this.getTask();
                if (task != null) {
                    task.onStop();
                }
            } catch (Exception e) {
                Log.e("GS", wb.k("Exception in TE: ", e));
                for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                    Log.e("GS", stackTraceElement.toString());
                }
            }
        }
    };

    public void cancel() {
        this.handler.removeCallbacks(this.timeoutTask);
    }

    public PresenterLifecycle getTask() {
        return this.task;
    }

    /**
     * Cancelling first leaves one timeout pending, but onStart runs again each time: two
     * reschedule(500) calls give two onStart calls and one onStop.
     */
    public void reschedule(int delayMillis) {
        cancel();
        scheduleDelayed(delayMillis);
    }

    public void setTask(PresenterLifecycle presenterLifecycle) {
        this.task = presenterLifecycle;
    }

    public void scheduleDelayed(int delayMillis) {
        if (delayMillis < 0) {
            throw new IllegalArgumentException();
        }
        PresenterLifecycle presenterLifecycle = getTask();
        wb.c(presenterLifecycle);
        presenterLifecycle.onStart();
        this.handler.postDelayed(this.timeoutTask, (long) delayMillis);
    }
}
