/*
 * Shared base for the app's main activities: it ties the module's SettingsPresenter to the
 * activity lifecycle and swaps fragments into the R.id.content container. onCreate installs the
 * presenter and passes it to the main router through showItem, and onDestroy passes it again
 * through showOption before the base teardown. Views and dialogs attach in onStart and detach in
 * onStop, while attach and detach pair with onResumeFragments and onPause. Activity results and
 * permission results go to the same router.
 */
package ru.garrimex.guitarsongs.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.garrimex.guitarsongs.R
import unnamed.AndroidExtensionsKt.attachActivityDialog
import unnamed.AnalyticsLoggingKt.logWarning
import unnamed.ExtraKey
import unnamed.TypedBundle
import unnamed.SettingsPresenter

abstract class MainBaseActivity : BaseAdActivity() {
    /**
     * The cast throws ClassCastException whenever the screen presenter is not the module's
     * SettingsPresenter.
     */
    private val mainPresenter: SettingsPresenter
        get() = getPresenter() as SettingsPresenter

    /**
     * True for a screen hosted inline by ActionActivity (its "AA.IA" extra).
     */
    open val isInlineAction: Boolean
        get() = false

    /**
     * Without the back stack, every existing entry is popped immediately first, so the new
     * fragment becomes the only screen. With it, the replace is recorded under "MA.BSFT" and Back
     * returns to the previous fragment. commitAllowingStateLoss lets the call run even after state
     * has been saved, and any exception is logged as a warning instead of being thrown.
     */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        try {
            val fm = supportFragmentManager
            if (!addToBackStack) {
                while (fm.backStackEntryCount > 0) {
                    fm.popBackStackImmediate()
                }
            }

            val transaction = fm.beginTransaction()
                    .replace(R.id.content, fragment)
            if (addToBackStack)
                transaction.addToBackStack("MA.BSFT")
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            logWarning(analytics, "MA::openFragment", e.toString())
        }

    }

    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.content)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val result = TypedBundle(intent ?: Intent())
        // The error code goes into the wrapped bundle: 65535 for RESULT_OK and 1 for any other
        // result code. A null intent still yields a bundle, because an empty Intent is wrapped
        // instead.
        result.getBundle().putInt(ExtraKey.ErrorCode.toString(), if (resultCode == Activity.RESULT_OK) 65535 else 1)
        module.mainRouter.onResultBundle(requestCode, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(module.settingsPresenter)
        module.mainRouter.showItem(mainPresenter)
    }

    override fun onDestroy() {
        module.mainRouter.showOption(mainPresenter)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mainPresenter.detach()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        module.mainRouter.onPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        mainPresenter.attach()
    }

    override fun onStart() {
        mainPresenter.summaries.forEach {summary ->
            attachActivityDialog(this, summary, mainPresenter)
        }
        mainPresenter.attachView(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        mainPresenter.detachView()
    }
}
