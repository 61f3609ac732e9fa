/*
 * Callback that, unless the activity is finishing, shows DbInitActivity's content view through
 * setLoading(true) and hides its progress container with GONE.
 */
package ru.garrimex.guitarsongs.activities.dbinit;

final class ShowProgressRunnable implements Runnable {
    private final DbInitActivity activity;

    ShowProgressRunnable(DbInitActivity dbInitActivity) {
        this.activity = dbInitActivity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            DbInitActivity dbInitActivity = this.activity;
            dbInitActivity.setLoading(true);
            dbInitActivity.setProgressShown(false);
        }
    }
}
