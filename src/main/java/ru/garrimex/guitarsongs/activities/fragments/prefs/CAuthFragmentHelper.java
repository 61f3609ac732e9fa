/*
 * Handles CAuthFragment's Facebook-related calls without any effect. It reports that no Facebook
 * library is present, ignores forwarded activity results and does nothing on a sign-in request.
 */
package ru.garrimex.guitarsongs.activities.fragments.prefs;

import android.content.Intent;
import android.view.View;

class CAuthFragmentHelper {

    CAuthFragmentHelper(CAuthFragment fragment) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    boolean hasFacebookLib() {
        return false;
    }

    void signInWithFacebook(final View loginButtonView) {

    }
}
