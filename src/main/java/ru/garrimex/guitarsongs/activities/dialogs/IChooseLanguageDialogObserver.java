/*
 * Callbacks that a language-choice dialog sends to its host.
 */
package ru.garrimex.guitarsongs.activities.dialogs;

public interface IChooseLanguageDialogObserver {
    void chooseLanguageDialogSuccess(String selectedLanguages);

    void chooseLanguageDialogManage();
}
