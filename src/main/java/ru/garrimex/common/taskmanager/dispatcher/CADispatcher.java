package ru.garrimex.common.taskmanager.dispatcher;

import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * В этот класс собраны всевозможные оповещатели. Т.е. все, кто хочет получать уведомления о новых событиях
 * должен добавиться в список С помощью метода addListener. Кто больше не хочет получать уведомления - тот с помощью
 * метода removeListener должен отмениться. Чтобы оповестить всех о новом событии есть метод pushEvent
 */
public class CADispatcher {

  /**
   * LinkedHashSet notifies listeners in the order they registered, and adding the same listener
   * twice has no effect.
   */
  private final Set<IAEventListener> mListeners = new LinkedHashSet<>();

  public void addListener(IAEventListener listener) {
    mListeners.add(listener);
  }

  /**
   * Removing a listener that is not registered does nothing.
   */
  public void removeListener(IAEventListener listener) {
    if (mListeners.contains(listener)) {
      mListeners.remove(listener);
    }
  }

  /**
   * A listener that throws is logged and skipped, so the rest still get the event. Listeners must
   * not add or remove listeners from inside newEvent, because the iterator would then throw
   * ConcurrentModificationException out of this method.
   */
  public void pushEvent(Intent event) {

    for(IAEventListener listener : mListeners) {
      try {
        listener.newEvent(event);
      } catch (Exception e) {
        Log.e("", "Failed to notify listener " + listener + " about event " + event + " " + e);
      }
    }

  }

}
