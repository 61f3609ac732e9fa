/*
 * Callback for an input dialog's button press, carrying a type and a name.
 */
package ru.garrimex.guitarsongs.activities.dialogs;

public interface IInputDialogObserver {
    void inputDialogButtonPressed(String type, String name);
}
