/*
 * Host callback for each sign-in outcome: a success flag and the account email, which is null on
 * failure.
 */
package ru.garrimex.guitarsongs.activities.fragments.prefs;

public interface IAuthFragmentObserver {
    void completeSignIn(boolean success, String email);
}
