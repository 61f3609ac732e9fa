/*
 * Callback that receives the path of a file chosen for import.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

public interface ICanImportFromFileAction {
   void completeImportFromFileAction(String filePath);
}
