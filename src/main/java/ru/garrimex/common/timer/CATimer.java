package ru.garrimex.common.timer;

import android.os.Handler;
import android.util.Log;

/**
 * Таймер. Можно запустить на некоторое время. Когда это время пройдет, то у обозревателя срабатывает метод timerEvent.
 * После того, как отосчитан запущений таймер, можно снова его запустить для ожиданий других событий
 */
public class CATimer {

  /**
   * A Handler created with no arguments uses the current thread's Looper, so the timer must be
   * created on a thread that has one. timerEvent runs on that thread.
   */
  private final Handler mHandler = new Handler();
  protected IATimerObserver mObserver;
  private boolean mIsStarted = false;
  private final Runnable myTimer = new Runnable() {
    @Override
    public void run() {

      // Cleared before the callback, so timerEvent may start the timer again.
      mIsStarted = false;

      if (mObserver != null){
        try {
          mObserver.timerEvent();
        } catch (Exception e1) {
          Log.e("CATimer", "Exception in timerEvent: " + e1.toString());
          StackTraceElement[] stackTraceElements = e1.getStackTrace();
          for (StackTraceElement element : stackTraceElements) {
            Log.e("CATimer", element.toString());
          }
        }
      }
    }
  };

  public void restartTimer(long timeout) {
    cancelTimer();
    startTimer(timeout);
  }

  /**
   * An observer must be set and the timeout must be at least 0. Calling this while already running
   * posts a second callback; restartTimer replaces the pending one instead.
   */
  public void startTimer(long timeout) {
    if (mObserver == null) {
      throw new NullPointerException();
    }

    if (timeout < 0) {
      throw new IllegalArgumentException();
    }

    mIsStarted = true;
    mHandler.postDelayed(myTimer, timeout);
  }

  public void cancelTimer() {
    mIsStarted = false;
    mHandler.removeCallbacks(myTimer);
  }

  public void setObserver(IATimerObserver o) {
    mObserver = o;
  }

  public boolean isStarted() {
    return mIsStarted;
  }

}
