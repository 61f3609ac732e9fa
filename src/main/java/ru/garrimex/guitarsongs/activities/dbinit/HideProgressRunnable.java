/*
 * Callback that, unless the activity is finishing, hides DbInitActivity's content view through
 * setLoading(false) and shows its progress container.
 */
package ru.garrimex.guitarsongs.activities.dbinit;

final class HideProgressRunnable implements Runnable {
    private final DbInitActivity activity;

    HideProgressRunnable(DbInitActivity dbInitActivity) {
        this.activity = dbInitActivity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            DbInitActivity dbInitActivity = this.activity;
            dbInitActivity.setLoading(false);
            dbInitActivity.setProgressShown(true);
        }
    }
}
