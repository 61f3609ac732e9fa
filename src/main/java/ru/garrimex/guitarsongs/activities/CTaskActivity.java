/*
 * Base activity that ties screens to the application's task dispatcher. It is registered as a
 * listener only while resumed, and dispatcher intents drive either a progress dialog or a thinner
 * progress bar; the task queue size is checked again on each resume. Whenever content is set, it
 * installs the layout's toolbar as the action bar. Before creation it applies the saved design
 * theme, and it shows an expiry notice outside a fixed time window. Subclasses get a text input
 * dialog whose result comes back through onInputDialogButtonPressed together with the caller's
 * tag.
 */
package ru.garrimex.guitarsongs.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.taskmanager.dispatcher.IAEventListener;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.fragments.base.IABaseFragmentObserver;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.model.CDataModel;

/**
 * <p/>
 * Активити, поддерживающая работу с тулбаром, диалогами, диспатчером
 */
public abstract class CTaskActivity extends CGoogleAnalyticsActivity
        implements View.OnClickListener, IAEventListener, IABaseFragmentObserver {

    /** Тулбар текущего окна */
    protected Toolbar mToolbar;

    /** Диалог прогресса - показывается при запуске долгих задач */
    private MaterialDialog mProgressDialog = null;

    /** Полоса прогресса - показывается при запуске долгих фоновых задач */
    private View mProgressBar = null;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Looked up here rather than in onCreate because subclasses set their content view in
        // their own onCreate, which has finished by now. Layouts without taskProgressView leave
        // the field null, and every show or hide of the bar then does nothing.
        mProgressBar = findViewById(R.id.taskProgressView);
        if (mProgressBar != null) {
            mProgressBar.setOnClickListener(this);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Runs for every subclass's setContentView, so any layout with a toolbar view gets it
        // installed as the support action bar; without one, the action bar is left untouched.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            //заменяем нашим тулбаром ActionBar окна, поэтому нельзя задать
            //requestWindowFeature(Window.FEATURE_ACTION_BAR)
            setSupportActionBar(mToolbar);
        }

        View v = findViewById(R.id.toolbar_shadow);
        if (v != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setVisibility(View.GONE); //api21 - тени у тулбара теперь по умолчанию
        }
    }

    /**
     * Обработать Intent, пришедший от диспатчера.
     *
     * @param intent объект Intent, рассылаемый диспатчером
     */
    @Override
    public void newEvent(Intent intent) {
        String action = intent.getAction();

        // The refresh flag is honoured for every action, before the action is matched, so even an
        // unrelated event can replace mDbEngine with the engine returned by refreshDbEngine().
        boolean needRefreshDb = intent.getBooleanExtra("DATA_NEED_REFRESH_DB", false);
        if (needRefreshDb) {
            mDbEngine = CAApplication.getInstance().getDbHolder().refreshDbEngine();
        }

        if ("ru.garrimex.guitarsongs.v2.showMessage".equals(action)) {
            boolean isSilent = intent.getBooleanExtra("DATA_IS_SILENT_MODE", false);
            boolean canCancel = intent.getBooleanExtra("DATA_IS_CANCELABLE", false);

            String progressMessage = intent.getStringExtra("DATA_PROGRESS_MESSAGE");
            int progressPercentage = intent.getIntExtra("DATA_PROGRESS_PERCENT", -1);
            // Silent mode shows only the progress bar and ignores the message, the percentage and
            // the cancel flag.
            if (isSilent) {
                showProgressBar();
            }
            else {
                // The percentage is appended only when it is positive and the text has no percent
                // sign yet: "Importing" with 40 becomes "Importing (40%)", while 0 or the default
                // -1 leaves the text as it is.
                if ((progressPercentage > 0) && !progressMessage.contains("%")) {
                    progressMessage += " (" + progressPercentage + "%)";
                }
                showProgressDialog(progressMessage, canCancel);
            }
        }
        else if ("ru.garrimex.guitarsongs.v2.disposeProgressDialog".equals(action)) {
            // Dispose closes both indicators, since the event does not say which one was shown.
            hideProgressDialog();
            hideProgressBar();
        }
    }

    private void showProgressBar() {
        if (mProgressBar != null && (mProgressBar.getVisibility() != View.VISIBLE)) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (mProgressBar != null && (mProgressBar.getVisibility() != View.GONE)) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Создать или изменить диалог прогресса
     *
     * @param message текст диалога
     * @param canCancel true если диалог можно отменить
     */
    protected void showProgressDialog(String message, boolean canCancel) {
        // The dialog is built once and then reused, so canCancel only matters on the first call
        // after a hide; later calls just replace the text. cancelable(false) stops back presses
        // and outside taps from closing it, leaving the Cancel button, when added, as the user's
        // only way out. progress(true, 0) makes the dialog indeterminate.
        if (mProgressDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .cancelable(false)
                    .progress(true, 0);
            if (canCancel) {
                builder = builder.negativeText(R.string.cancel).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        //по нажатию на кнопку Отмена - отменяем все активные задачи
                        //фоновая задача остановится через некоторое время, но если это будет задача
                        //в очереди, то UI не тормозит

                        CAApplication.getInstance().cancelAllTasks();
                    }
                });
            }
            mProgressDialog = builder.show();
        }
        mProgressDialog.setContent(message);
        // Shows the stored dialog again in case it is no longer on screen.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Убрать диалог прогресса с экрана
     */
    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            try {
                // Exceptions from dismiss are swallowed. The field is cleared either way, so the
                // next show builds a new dialog with the cancel setting current at that time.
                mProgressDialog.dismiss();
            }
            catch (Exception ignored) {
            }
            mProgressDialog = null;
        }
    }

    /**
     * Показать диалог ввода текста
     */
    public void showInputDialog(final String tag, String title, int inputType, String defValue) {
        // The dialog is not stored. On positive input the text is passed with the caller's tag to
        // onInputDialogButtonPressed, so one override can tell several input dialogs apart.
        new MaterialDialog.Builder(this)
                .title(title)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .inputType(inputType)
                .input(null, defValue, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        onInputDialogButtonPressed(tag, input);
                    }
                }).show();
    }

    /**
     * Отсюда перекрытый метод будет получать нажатие кнопок на диалоге ввода текста
     *
     * @param tag метка диалога ввода В идеале - совпадает со значением, переданным в метод {@link #showInputDialog}
     * @param input введенный текст
     */
    protected void onInputDialogButtonPressed(String tag, CharSequence input) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in place before any view is created;
        // the expiry check follows once the activity exists.
        applyTheme();
        super.onCreate(savedInstanceState);

        checkVersionExpired();
    }

    protected void applyTheme() {
        // The design preference is stored as a string, default "1", and must parse as an integer
        // before CAApplication.applyTheme receives it.
        String data = CSettings.getPreference(this, TSettings.EDesign, "1");
        int design = Integer.valueOf(data);
        CAApplication.applyTheme(this, design);
    }

    /**
     * Проверка истечения срока действия версии.
     */
    protected void checkVersionExpired() {
        // Time is in seconds since the epoch. The notice applies when now is at or beyond either
        // fixed bound; strictly between them nothing happens.
        long now = System.currentTimeMillis() / 1000L;
        if (now >= 1513350202L || now <= 1497193402L) {
            int dialogDate = CSettings.getPreference(this, TSettings.EExpireDialogDate, 0);
            // EExpireDialogDate holds the time the user last confirmed the notice, or 0 if never.
            // Example: confirmed at T and checked at T + 3600 gives a diff of 3600, under 21600,
            // so no dialog; a diff of 0 or less, such as after the clock is set back, shows it
            // again.
            long diff = now - dialogDate;
            // диалог показывается не чаще раза в 6 часов
            if (diff <= 0 || diff >= 21600L) {
                new MaterialDialog.Builder(this)
                        .title(R.string.guitar_songs)
                        .content(R.string.apkIsExpired)
                        .canceledOnTouchOutside(false)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Only the OK button records the time, stored as int seconds.
                                // Closing the dialog any other way keeps the old value, so the
                                // notice may reappear on the next onCreate.
                                CSettings.setPreference(getApplicationContext(), TSettings.EExpireDialogDate, (int) now);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so dispatcher events reach this activity only
        // between onResume and onPause.
        CAApplication.getInstance().getDispatcher().addListener(this);
        CAApplication.getInstance().activityResumed();
        // Events sent while paused were not received, so the indicators are rebuilt from the
        // queue. An empty queue hides both; otherwise only the progress bar is shown, since no
        // message is at hand for the dialog.
        if (CAApplication.getInstance().getTaskQueueSize() == 0) {
            hideProgressDialog();
            hideProgressBar();
        }
        else {
            showProgressBar();
        }
    }

    @Override
    protected void onPause() {
        CAApplication.getInstance().getDispatcher().removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive its window.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Ссылка на модель
     * @return модель
     */
    protected CDataModel getModel() {
        return CAApplication.getInstance().getModel();
    }

    @Override
    public Activity getActivity() {
        // Lets fragments reach this activity through the observer interface.
        return this;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }

    @Override
    public void invalidateOptionsMenu() {
        // Routed to the support library call, which works with the toolbar installed as the
        // support action bar.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void setTitle(String title) {
        // Only the action bar title changes; with no action bar the call does nothing and the
        // window title stays as it was.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Получить текущий заголовок окна
     *
     * @return текущий заголовок окна
     */
    public CharSequence getActualTitle() {
        ActionBar actionBar = getSupportActionBar();
        // Reads where setTitle writes, falling back to the activity title when there is no action
        // bar.
        CharSequence title = actionBar != null ? actionBar.getTitle() : getTitle();
        return title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the progress bar starts a server sync task through the application, passing
            // false.
            case R.id.taskProgressView:
                CAApplication.getInstance().startSyncWithServerTask(false);
                break;
        }
    }
}
