package ru.garrimex.common.timer;

/**
 * Интерфейс того, кто хочет наблюдать за таймером. например, если нужно что-либо сделать, но не чаще,чем раз в два
 * секунды, то можно запустить таймер, а после события окончания счёта перепосылать событие дальше
 */
public interface IATimerObserver {

  /**
   * Runs on the timer's Handler thread. An exception thrown here is logged and does not reach the
   * caller.
   */
  void timerEvent();

}
