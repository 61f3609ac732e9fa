/*
 * Runs tasks one at a time on a single background HandlerThread. startTask fills a TypedBundle
 * through the caller's block, starts the thread and its Handler on first use, and posts the task.
 * The looper runs posted tasks in order through a lazily built TaskRunner2. The dispatcher, the
 * thread and the runner share one SharedData, which holds the cancel flag written by cancel and
 * the running state read by isRunning.
 */
package unnamed;

import kotlin.Lazy;
import android.os.Handler;
import android.os.HandlerThread;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TaskDispatcher implements TaskRunner {

    /**
     * Its services are lazy delegates, first read inside a posted Runnable, so the application
     * objects are resolved on this thread when the first task runs.
     */
    static final class TaskThread extends HandlerThread {

        /**
         * Property metadata for the five delegates, in the order gsContext, creator,
         * appPreferences, analytics, taskManager, matching the indexes used by the getters.
         */
        static final KProperty<Object>[] delegatedProperties;

        static {
            final KProperty[] properties = new KProperty[5];
            final PropertyReference1Impl gsContextProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskThread.class), "gsContext", "getGsContext()Lru/garrimex/guitarsongs/platform/AndroidContext;");
            Reflection.property1(gsContextProperty);
            properties[0] = gsContextProperty;
            final PropertyReference1Impl creatorProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskThread.class), "creator", "getCreator()Lru/garrimex/guitarsongs/core/ModelCreator;");
            Reflection.property1(creatorProperty);
            properties[1] = creatorProperty;
            final PropertyReference1Impl appPreferencesProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskThread.class), "appPreferences", "getAppPreferences()Lru/garrimex/guitarsongs/core/model/AppPreferences;");
            Reflection.property1(appPreferencesProperty);
            properties[2] = appPreferencesProperty;
            final PropertyReference1Impl analyticsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskThread.class), "analytics", "getAnalytics()Lru/garrimex/guitarsongs/core/analytics/IGsAnalytics;");
            Reflection.property1(analyticsProperty);
            properties[3] = analyticsProperty;
            final PropertyReference1Impl taskManagerProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskThread.class), "taskManager", "getTaskManager()Lru/garrimex/guitarsongs/core/model/taskmanager/TaskManager;");
            Reflection.property1(taskManagerProperty);
            properties[4] = taskManagerProperty;
            delegatedProperties = properties;
        }

        private final SharedData sharedData;
        private final Lazy gsContext;
        private final Lazy creator;
        private final Lazy appPreferences;
        private final Lazy analytics;
        private final Lazy taskManager;
        /**
         * Stays null until initHandler runs; postTask before then throws
         * UninitializedPropertyAccessException.
         */
        private Handler handler;

        public TaskThread(final SharedData sharedData) {
            super("TaskThread");
            Intrinsics.checkNotNullParameter((Object) sharedData, "sharedData");
            this.sharedData = sharedData;
            this.gsContext = LazyKt.lazy((ValueSource) ContextSupplier.INSTANCE);
            this.creator = LazyKt.lazy((ValueSource) CreatorSupplier.INSTANCE);
            this.appPreferences = LazyKt.lazy((ValueSource) PreferencesSupplier.INSTANCE);
            this.analytics = LazyKt.lazy((ValueSource) CoreServiceSupplier.INSTANCE);
            // The runner is built once, from the other four lazies plus sharedData. The debug flag
            // is read from the context at that moment only, so later changes to it never reach the
            // runner.
            this.taskManager = LazyKt.lazy((ValueSource) new ValueSource<TaskRunner2>() {

                @Override
                public final TaskRunner2 getValue() {
                    return new TaskRunner2(getGsContext(), getCreator(), getAppPreferences(), getAnalytics(), TaskThread.this.sharedData, TaskThread.this.getGsContext().isDebugEnabled());
                }
            });
        }

        private final AndroidContext getGsContext() {
            final KProperty<Object> property = TaskThread.delegatedProperties[0];
            return (AndroidContext) this.gsContext.getValue();
        }

        private final AdsCreator getCreator() {
            final KProperty<Object> property = TaskThread.delegatedProperties[1];
            return (AdsCreator) this.creator.getValue();
        }

        private final AppPreferences2 getAppPreferences() {
            final KProperty<Object> property = TaskThread.delegatedProperties[2];
            return (AppPreferences2) this.appPreferences.getValue();
        }

        private final Analytics getAnalytics() {
            final KProperty<Object> property = TaskThread.delegatedProperties[3];
            return (Analytics) this.analytics.getValue();
        }

        private final TaskRunner2 getTaskManager() {
            final KProperty<Object> property = TaskThread.delegatedProperties[4];
            return (TaskRunner2) this.taskManager.getValue();
        }

        public final boolean postTask(final TaskType taskType, final TypedBundle typedBundle) {
            Intrinsics.checkNotNullParameter((Object) taskType, "taskType");
            Intrinsics.checkNotNullParameter((Object) typedBundle, "data");
            final Handler handler = this.handler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                throw null;
            }
            // Handler.post returns false once the looper has exited, and that result is returned
            // to the caller.
            return handler.post((Runnable) new Runnable() {

                @Override
                public final void run() {
                    TaskThread.this.getAnalytics().setScreenName(Intrinsics.stringPlus("Handle ", taskType));
                    // The flag is cleared as each task starts, so a cancel issued while a task is
                    // still queued is wiped before it runs. Only the task already executing can
                    // observe a cancel.
                    TaskThread.this.sharedData.setCancelled(false);
                    TaskThread.this.getTaskManager().executeTask(taskType, typedBundle);
                }
            });
        }

        public final void initHandler() {
            // Must come after start(). getLooper blocks until the thread has prepared its looper,
            // and returns null if the thread is not alive.
            this.handler = new Handler(this.getLooper());
        }
    }

    /**
     * The thread hands this one SharedData on to the runner, so cancel and isRunning act on the
     * state the running task sees.
     */
    private final SharedData sharedData;
    private final TaskThread thread;

    /**
     * The thread is only constructed here; startTask2 starts it on first use.
     */
    public TaskDispatcher() {
        TaskThread taskThread;
        this.sharedData = new SharedData();
        taskThread = new TaskThread(this.sharedData);
        this.thread = taskThread;
    }

    /**
     * function1 fills the bundle on the caller's thread before anything is posted; a null
     * function1 posts an empty bundle.
     */
    private final void startTask2(final TaskType taskType, final Function1<? super TypedBundle, Unit> function1) {
        final TypedBundle typedBundle = new TypedBundle();
        if (function1 != null) {
            function1.invoke(typedBundle);
        }
        // The first call starts the thread and creates its Handler, both before postTask reads
        // handler.
        if (!this.thread.isAlive()) {
            this.thread.start();
            this.thread.initHandler();
        }
        this.thread.postTask(taskType, typedBundle);
    }

    @Override
    public void startTask(final TaskType taskType, final Function1<? super TypedBundle, Unit> function1) {
        Intrinsics.checkNotNullParameter((Object) taskType, "type");
        this.startTask2(taskType, function1);
    }

    @Override
    public boolean isRunning() {
        // This class never writes the running state, so the value reflects what other code stores
        // in SharedData.
        return this.sharedData.isRunning();
    }

    @Override
    public void cancel() {
        // Only sets the shared flag. The executing task must check it, and the next posted task
        // clears it before it starts.
        this.sharedData.setCancelled(true);
    }
}
