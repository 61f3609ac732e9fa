/*
 * Extends Runnable with an observer setter, forced cancellation and waiting for completion.
 */
package ru.garrimex.common.taskmanager.tasks;

public interface ITask extends Runnable {

  void setObserver(ITaskObserver aObserver);

  void forceCancel();

  void waitFinish();

}
