/*
 * Receives a task's status text, numeric error codes, database init failures and its Intent
 * result.
 */
package ru.garrimex.common.taskmanager.tasks;

import android.content.Intent;

public interface ITaskObserver {

  void showText(String aText);

  void showError(int aErrorCode);

  void showDbInitError(Exception aException);

  void postResult(ITask aTask, Intent aIntent);

}
