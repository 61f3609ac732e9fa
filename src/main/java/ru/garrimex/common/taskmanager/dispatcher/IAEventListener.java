package ru.garrimex.common.taskmanager.dispatcher;

import android.content.Intent;

/**
 * Интерфейс для всех слушателей, которые хотят получать уведомлений о событиях. Сами слушатели регистрируют себя
 * в диспетчере с помощью метода addListener и регистрация у них по-умолчкнию остаётся до тех пор, пока они сами себя
 * оттуда не удалят с помощью removeListener
 */
public interface IAEventListener {

  /**
   * Called synchronously from pushEvent on the caller's thread. Exceptions thrown here are logged
   * and not rethrown.
   */
  void newEvent(Intent intent);

}
