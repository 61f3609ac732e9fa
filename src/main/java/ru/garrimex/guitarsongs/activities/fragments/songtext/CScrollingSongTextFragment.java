/*
 * Auto-scrolls a song's chord text at a speed derived from the song's duration. Whenever the song
 * data or the canvas size changes, restartScrolling computes speed and tick step, shows a seconds
 * countdown and arms a one-second delay timer. When the countdown falls below zero, the delay
 * timer starts the scroll timer, which scrolls the ScrollView on each tick by a pixel delta taken
 * from speed and elapsed time until mMaxScroll is reached. A touch cuts the countdown short, the
 * pause flag freezes both timers' effect, and speedUp and speedDown look for the nearest duration
 * that actually changes the scroll.
 */
package ru.garrimex.guitarsongs.activities.fragments.songtext;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.timer.CATimer;
import ru.garrimex.common.timer.IATimerObserver;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.views.CSlideView;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.donate.R;

// Fragment для прокрутки аккордовки
public abstract class CScrollingSongTextFragment extends CSongTextFragment implements
        View.OnTouchListener {
    /**
     * Bundle keys for the two flags that must survive recreation: the pause state and whether the
     * countdown was running.
     */
    protected final static String KEY_IS_PAUSED = "KEY_IS_PAUSED";
    protected final static String KEY_WAS_DELAY_TIMER_START = "KEY_WAS_DELAY_TIMER_START";

    private TextView mTimeDisplay;
    private final CATimer mDelayTimer = new CATimer();
    private final CATimer mScrollTimer = new CATimer();
    protected SeekBar mScrollSpeedIndicatorView;

    /**
     * Set in onPause from the delay timer's state and read in onResume to restart the countdown.
     */
    private boolean mWasDelayTimerStart = false;
    /**
     * Pixels per second, overwritten by calculateScrollSpeed as mMaxScroll divided by the duration
     * in seconds.
     */
    private float mScrollSpeed = 5;//px/sec
    /**
     * Remaining countdown in seconds, shown and then decremented by each delay tick;
     * mDelayTimeInit is the reset value, taken from the song's delay in onSongDataChanged.
     */
    private long mDelayTime = 12;
    private long mDelayTimeInit = 12;
    // Time of the last scroll tick in ms; restartScrolling resets it to 0 so the first tick of a
    // new run uses the nominal step.
    private long mLastTimerValue = 0;

    protected boolean mDontChangeScrollSpeed;
    /**
     * Scrollable distance in pixels (canvas height minus visible height); while it is zero or
     * less, calculateScrollSpeed fails and shouldScroll stays false.
     */
    protected int mMaxScroll = 0;
    /**
     * Milliseconds between scroll ticks, chosen by calculateScrollSpeed to be at least 24.
     */
    private int mTimerStep = 20;//ms

    protected boolean mIsPaused = false;
    protected ScrollView mScrollView;


    public CScrollingSongTextFragment() {
        super();
        mLayoutId = R.layout.fragment_scrolling_songtext;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the flags are restored; the countdown value itself is reset by the restartScrolling
        // that follows song loading.
        if (null != savedInstanceState) {
            mIsPaused = savedInstanceState.getBoolean(KEY_IS_PAUSED);
            mWasDelayTimerStart = savedInstanceState.getBoolean(KEY_WAS_DELAY_TIMER_START);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putBoolean(KEY_IS_PAUSED, mIsPaused);
        savedInstanceState.putBoolean(KEY_WAS_DELAY_TIMER_START, mWasDelayTimerStart);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }

        // Both the touch layout's intercept hook and the root view report to onTouch, so touching
        // the text skips the countdown.
        CSlideView touchLayout = (CSlideView) view.findViewById(R.id.touch_layout);
        touchLayout.setOnInterceptTouchEvent(this);
        view.setOnTouchListener(this);

        mTimeDisplay = (TextView) view.findViewById(R.id.timeDisplayView);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mScrollSpeedIndicatorView = (SeekBar) view.findViewById(R.id.scrollSpeedIndicator);

        mDelayTimer.setObserver(new IATimerObserver() {
            @Override
            public void timerEvent() {
                // While paused, the countdown neither displays nor decrements but re-arms every
                // second, so it resumes where it stopped.
                if (!mIsPaused) {
                    mTimeDisplay.setText(String.valueOf(mDelayTime));
                    --mDelayTime;
                    // With mDelayTime 12, the ticks show 12 down to 0, and the tick that shows 0
                    // brings the value to -1, clears the display and starts scrolling.
                    if (mDelayTime < 0) {
                        mTimeDisplay.setText("");
                        // With zero speed the scroll timer is not started at all.
                        if (mScrollSpeed != 0) {
                            mScrollTimer.startTimer(mTimerStep);
                        }
                    } else {
                        mDelayTimer.restartTimer(1000);//1 sec.
                    }
                } else {
                    mDelayTimer.restartTimer(1000);//1 sec.
                }
            }
        });

        //Таймер прокрутки текста
        mScrollTimer.setObserver(new IATimerObserver() {
            @Override
            public void timerEvent() {
                // Returning without restartTimer leaves the scroll timer stopped until something
                // starts it again.
                if (mScrollSpeed == 0) {
                    return;
                }

                if (shouldScroll()) {
                    //Коррекция может понадобиться если app остановится по каким-то причинам,
                    //а потом возобновится, тогда даже если timerStep 20ms, реально прошло 500ms
                    int realStep;
                    // Uses the real wall time since the last tick, capped at 500 ms; the first
                    // tick after restartScrolling uses mTimerStep. For example, at 30 px/s a 40 ms
                    // gap gives 40*30/1000 = 1.2, truncated to 1 px.
                    if (mLastTimerValue > 0) {
                        realStep = (int) (System.nanoTime() / 1000 / 1000 - mLastTimerValue);
                        if (realStep > 500) realStep = 500;
                    } else {
                        realStep = mTimerStep;
                    }

                    int y = getScrollDelta(mScrollSpeed, realStep);

                    //если смещение меньше 1px, прокручиваем на 1px
                    if (y == 0) y = 1;

                    mScrollView.scrollBy(0, y);
                }
                // Runs and re-arms on every tick even when nothing scrolled, so the timer keeps
                // running while paused or after reaching mMaxScroll.
                scrollTimerEvent();
                mScrollTimer.restartTimer(mTimerStep);
                // Taken after scrolling and re-arming, so the next realStep measures tick to tick.
                mLastTimerValue = System.nanoTime() / 1000 / 1000;
            }
        });
        return view;
    }

    protected void scrollTimerEvent() {}

    /**
     * Subclasses may override; scrolling stops once getScrollY reaches mMaxScroll.
     */
    protected boolean shouldScroll() {
        return (mScrollSpeed != 0 && mSongView != null &&
                mScrollView != null && !mIsPaused && mScrollView.getScrollY() < mMaxScroll);
    }

    @Override
    public void onDestroyView() {
        View view = getView();

        if (view != null) {
            CSlideView touchLayout = (CSlideView)view.findViewById(R.id.touch_layout);

            if (touchLayout != null) {
                touchLayout.setOnInterceptTouchEvent(null);
            }
            view.setOnTouchListener(null);
        }

        // Timers are cancelled and unhooked before the view fields are nulled, because both
        // observers dereference mTimeDisplay and mScrollView.
        mDelayTimer.cancelTimer();
        mDelayTimer.setObserver(null);
        mScrollTimer.cancelTimer();
        mScrollTimer.setObserver(null);

        mTimeDisplay = null;
        mScrollView = null;
        mScrollSpeedIndicatorView = null;

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown only if it was running at onPause, keeping the current mDelayTime
        // rather than resetting it.
        if (mWasDelayTimerStart) {
            if (null != mDelayTimer) {
                mDelayTimer.startTimer(1000);
            }
        }
    }

    @Override
    public void onPause() {
        // Only the delay timer is cancelled here; the scroll timer is left as it is.
        mWasDelayTimerStart = mDelayTimer.isStarted();
        if (mWasDelayTimerStart) {
            if (null != mDelayTimer) {
                mDelayTimer.cancelTimer();
            }
        }
        super.onPause();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Zeroing the countdown makes the next delay tick show 0 and then start scrolling;
        // returning false leaves the touch unconsumed.
        if (mDelayTime > 0) {
            mDelayTime = 0;
        }

        return false;
    }

    // Перезапускаем прокрутку с начала текста
    protected void restartScrolling() {
        // The scroll timer is stopped and the timestamp reset before the null checks, so scrolling
        // stops even when no song is available.
        mScrollTimer.cancelTimer();
        mLastTimerValue = 0;


        // During the base class's onCreateView this is reached before mScrollView is looked up, so
        // it returns early there; the later canvas-size callback restarts properly.
        if (mSongView == null || mScrollView == null) {
            return;
        }

        CSongData song = mSongView.getSong();

        if (song == null) {
            return;
        }

        calculateScrollSpeed(song.getDuration());
        // The flag is raised around setProgress so code checking it can tell this programmatic
        // change from a user one.
        mDontChangeScrollSpeed = true;
        mScrollSpeedIndicatorView.setProgress(durationToSpeed(song.getDuration()));
        mDontChangeScrollSpeed = false;

        // Resets the countdown from the song's delay, shows it at once and returns the text to the
        // top.
        mDelayTime = mDelayTimeInit;
        mTimeDisplay.setText(String.valueOf(mDelayTime));
        mDelayTimer.restartTimer(1000);
        mScrollView.scrollTo(0, 0);
        mSongView.invalidate();
    }

    //Перевод длительности прокрутки в положение индикатора скорости
    protected int durationToSpeed(int i_Duration) {
        // Inverts duration = 20 + 0.048*p² to a slider position p: duration 200 gives
        // sqrt(180/0.048) = sqrt(3750) ≈ 61.2, so 61. Durations below 20 yield NaN, which the int
        // cast turns into 0.
        int c = 20;
        double b = 0.048;
        c = (int) Math.sqrt((i_Duration - c) / b);
        return c;
    }

    protected void pauseScrolling(MenuItem i_Item, boolean i_IsPaused) {
        // Does nothing without a menu item; when paused the icon becomes the play icon, and the
        // flag is stored both in the field and in the preferences.
        if(i_Item != null) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = CAApplication.getInstance().getTheme();

            if (i_IsPaused) {
                theme.resolveAttribute(R.attr.action_play_icon, typedValue, true);
            } else {
                theme.resolveAttribute(R.attr.action_pause_icon, typedValue, true);
            }

            i_Item.setIcon(typedValue.resourceId);

            mIsPaused = i_IsPaused;

            setPreference(TSettings.EShowSongPaused, mIsPaused);
        }
    }

    //Возвращаю false в случае, если не удалось получить скорость.
    //i_Duration- желаемая длительность прокрутки в секундах.
    protected boolean calculateScrollSpeed(int i_Duration) {
        // Fails without a known scroll distance, leaving the speed and step unchanged.
        if (mMaxScroll <= 0) {
            return false;
        }

        mScrollSpeed = (float) mMaxScroll / i_Duration;

        if (mScrollSpeed <= 0) return true;

        // Tries pixel deltas 1, 2, 3, … and keeps the first step of at least 24 ms. For example,
        // 30000 px over 100 s gives 300 px/s; delta 7 gives 23 ms, delta 8 gives 26 ms, so the
        // step is 26 ms and a nominal tick scrolls (int)(26*300/1000) = 7 px.
        int timerStep;
        int i = 1;
        int minTimerStep = 24;//ms
        while (true) {
            //подбираем минимальное смещение, при котором шаг таймера не меньше minTimerStep
            timerStep = getTimerStep(mScrollSpeed, i);

            if (timerStep >= minTimerStep) {
                mTimerStep = timerStep;
                break;
            }

            ++i;
        }

        return true;
    }

    private int getScrollDelta(float scrollSpeed, int timerStep) {
        // Truncates toward zero, so slow speeds give 0 here, which the scroll tick raises to 1 px.
        return (int) (timerStep * scrollSpeed / 1000.f);
    }

    private int getTimerStep(float scrollSpeed, int delta) {
        return (int) (delta * 1000 / scrollSpeed);
    }

    //возвращает 0 если скорость не изменилась
    protected int speedDown(int i_Duration) {
        // Lengthens the duration one second at a time, up to 500, until the per-tick delta or step
        // differs from the current one, and returns that duration or 0. Each try overwrites
        // mScrollSpeed and mTimerStep, so after a 0 result they hold the last duration tried.
        int y = getScrollDelta(mScrollSpeed, mTimerStep);
        int maxDuration = 500;
        int timerStep = mTimerStep;

        int result = 0;

        while (i_Duration < maxDuration) {
            ++i_Duration;
            if (!calculateScrollSpeed(i_Duration)) break;

            if (y != getScrollDelta(mScrollSpeed, mTimerStep) || timerStep != mTimerStep) {
                result = i_Duration;
                break;
            }
        }

        return result;
    }

    //возвращает новую длительность или 0, если не удалось получить скорость
    protected int speedUp(int i_Duration) {
        // Shortens the duration one second at a time, down to 20, until delta or step changes. It
        // returns 0 only when the speed cannot be computed; otherwise it returns the duration
        // reached, which is 20 if nothing changed, or the input itself if that is already 20 or
        // less.
        int y = getScrollDelta(mScrollSpeed, mTimerStep);
        int minDuration = 20;
        int timerStep = mTimerStep;

        while (i_Duration > minDuration) {
            --i_Duration;
            if (!calculateScrollSpeed(i_Duration)) {
                i_Duration = 0;
                break;
            }

            if (y != getScrollDelta(mScrollSpeed, mTimerStep) || timerStep != mTimerStep) break;
        }

        return i_Duration;
    }

    @Override
    public void onSongDataChanged(CSAConnection i_SA) {
        super.onSongDataChanged(i_SA);
        // The delay is taken before restartScrolling so the countdown uses the new song's value.
        if (i_SA != null && i_SA.getSong() != null)
            mDelayTimeInit = i_SA.getSong().getDelay();

        restartScrolling();
    }

    @Override
    public void songViewCanvasSizeChanged(int xNew, int yNew) {
        super.songViewCanvasSizeChanged(xNew, yNew);
        // For example, a 5000 px canvas in a 1200 px view gives mMaxScroll 3800; if either height
        // is not positive, the old value and the current scrolling are kept.
        int svh = mScrollView.getHeight();

        if (yNew > 0 && svh > 0) {
            mMaxScroll = yNew - svh;
            restartScrolling();
        }
    }
}
