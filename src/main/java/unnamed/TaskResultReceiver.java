/*
 * Broadcast receiver that routes task events to two callbacks supplied at construction. Result
 * broadcasts go to onReceiveFun with a TaskType, and progress broadcasts go to onProgressFun with
 * a MessageVisibility, each along with the intent's extras wrapped in a TypedBundle.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import kotlin.Unit;

public final class TaskResultReceiver extends BroadcastReceiver
{
    private final eb<MessageVisibility, TypedBundle, Unit> onProgressFunction;
    private final eb<TaskType, TypedBundle, Unit> onReceiveFunction;

    public TaskResultReceiver(final eb<? super TaskType, ? super TypedBundle, Unit> onReceiveFun, final eb<? super MessageVisibility, ? super TypedBundle, Unit> onProgressFun)
    {
        wb.e(onReceiveFun, "onReceiveFun");
        wb.e(onProgressFun, "onProgressFun");
        this.onReceiveFunction = (eb<TaskType, TypedBundle, Unit>) onReceiveFun;
        this.onProgressFunction = (eb<MessageVisibility, TypedBundle, Unit>) onProgressFun;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        wb.e(context, "context");
        wb.e(intent, "intent");
        final String action = intent.getAction();
        wb.c(action);
        // The intent action must be a TaskEventType constant name; Enum.valueOf throws
        // IllegalArgumentException otherwise.
        final TaskEventType eventType = TaskEventType.valueOf(action);
        final TypedBundle bundle = new TypedBundle(intent);
        switch ( eventType ) {
        case TaskResult: {
            final TaskType taskType = TaskType.valueOf(BundleUtils.getString(bundle, ExtraKey.TaskType));
            this.onReceiveFunction.i(taskType, bundle);
            break;
        }
        case TaskProgress: {
            // Progress broadcasts reuse the ExtraKey.TaskType extra, whose string must name a
            // MessageVisibility constant.
            final MessageVisibility messageVisibility = MessageVisibility.valueOf(BundleUtils.getString(bundle, ExtraKey.TaskType));
            this.onProgressFunction.i(messageVisibility, bundle);
            break;
        }
        default: {
            throw new l8();
        }
        }
    }
}
