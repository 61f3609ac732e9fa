/*
 * Adapts an Android Activity to the Screen2 interface, keeping the activity for getActivity and
 * reporting its toString() value as the screen name.
 */
package unnamed;

import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityWrapper implements Screen2 {

    private final Activity activity;

    public ActivityWrapper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final Activity getActivity() {
        return activity;
    }

    @Override
    public String getName() {
        return activity.toString();
    }
}
