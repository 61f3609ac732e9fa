/*
 * Relays task events within the app through LocalBroadcastManager. onSettingChanged sends a
 * progress intent and onSettingAdded sends a result intent. Each intent's action is the event
 * type's string, and the task type is put under the TaskType key, followed by every extra from the
 * given bundle. onSettingUpdated registers a receiver for one category using the matching static
 * filter, and onSettingRemoved unregisters it. The broadcast manager is looked up from the context
 * only on first use and then reused.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TaskBroadcaster implements SettingsListener {
    /**
     * Property metadata for the lazily held broadcast manager; its only entry describes that
     * getter.
     */
    static final /* synthetic */ KProperty<Object>[] delegates;
    private final Context context;
    /**
     * Created on the first send, register or unregister call from the stored context, then reused.
     */
    private final Lazy broadcastManager;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TaskBroadcaster.class), "broadcastManager", "getBroadcastManager()Landroidx/localbroadcastmanager/content/LocalBroadcastManager;");
        Reflection.property1(property);
        properties[0] = property;
        delegates = properties;
    }

    public TaskBroadcaster(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        final class BroadcastManagerProvider extends Lambda implements Function0<LocalBroadcastManager> {
            @Override
            public final LocalBroadcastManager invoke() {
                return LocalBroadcastManager.getInstance(TaskBroadcaster.getContext(TaskBroadcaster.this));
            }

            BroadcastManagerProvider() {
                super(0);
            }
        }
        broadcastManager = LazyKt.lazy(new BroadcastManagerProvider());
    }

    private final LocalBroadcastManager getBroadcastManager2() {
        Lazy t = broadcastManager;
        KProperty property = delegates[0];
        return (LocalBroadcastManager) t.getValue();
    }

    @Override
    public void onSettingChanged(MessageVisibility type, TypedBundle data) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(data, "data");
        // The action string matches progressFilter, so only receivers registered for TaskProgress
        // get this intent.
        Intent intent = new Intent(TaskEventType.TaskProgress.toString());
        intent.putExtra(ExtraKey.TaskType.toString(), type.toString());
        // Bundle extras are copied after the TaskType extra, so a bundle entry under the same key
        // would replace it.
        intent.putExtras(data.getBundle());
        getBroadcastManager2().sendBroadcast(intent);
    }

    @Override
    public void onSettingUpdated(TaskResultReceiver receiver, TaskEventType category) {
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Intrinsics.checkNotNullParameter(category, "category");
        IntentFilter filter;
        // Each category maps to exactly one shared filter; a receiver registered twice for
        // different categories receives both kinds.
        switch(category) {
            case TaskResult:
                filter = resultFilter;
                break;
            case TaskProgress:
                filter = progressFilter;
                break;
            default:
                // Reached only for an enum constant that has no branch above.
                throw new NoWhenBranchMatchedException();
        }
        getBroadcastManager2().registerReceiver(receiver, filter);
    }

    @Override
    public void onSettingAdded(TaskType taskType, TypedBundle data) {
        Intrinsics.checkNotNullParameter(taskType, "taskType");
        Intrinsics.checkNotNullParameter(data, "data");
        Intent result = new Intent(TaskEventType.TaskResult.toString());
        result.putExtra(ExtraKey.TaskType.toString(), taskType.toString());
        result.putExtras(data.getBundle());
        // Delivered only to receivers registered with resultFilter.
        getBroadcastManager2().sendBroadcast(result);
    }

    @Override
    public void onSettingRemoved(TaskResultReceiver receiver) {
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        // Removes the receiver from every filter it was registered with.
        getBroadcastManager2().unregisterReceiver(receiver);
    }

    public static final /* synthetic */ Context getContext(TaskBroadcaster $this) {
        return $this.context;
    }

    /**
     * Shared by all instances; each filter matches exactly one action string.
     */
    private static final IntentFilter resultFilter = new IntentFilter(TaskEventType.TaskResult.toString());
    private static final IntentFilter progressFilter = new IntentFilter(TaskEventType.TaskProgress.toString());

}
