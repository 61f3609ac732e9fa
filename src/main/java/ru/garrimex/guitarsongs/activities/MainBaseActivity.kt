package ru.garrimex.guitarsongs.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.garrimex.guitarsongs.R
import unnamed.BundleHelper
import unnamed.MainPresenter
import unnamed.attachActivityDialog
import unnamed.logWarning
import unnamed.setResultCode

abstract class MainBaseActivity : BaseActivity() {
    /**
     * The cast throws ClassCastException whenever currentPresenter is not a MainPresenter.
     */
    private val presenter: MainPresenter
        get() = currentPresenter as MainPresenter

    fun openFragment(fragment: Fragment, addToBackStack: Boolean = false) {
        try {
            val fm = supportFragmentManager
            // Without a back stack, every entry is popped synchronously first, so the new fragment
            // becomes the only screen and Back leaves the activity.
            if (!addToBackStack) {
                while (fm.backStackEntryCount > 0) {
                    fm.popBackStackImmediate()
                }
            }

            val transaction = fm.beginTransaction()
                    .replace(R.id.content, fragment)
            if (addToBackStack)
                transaction.addToBackStack("MA.BSFT")
            // The commit is allowed after state was saved; such a transaction can be lost if the
            // activity is later restored.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // Failures are only logged, so the caller gets no sign that the fragment was not
            // shown.
            analytics.logWarning("MA::openFragment", e.toString())
        }

    }

    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.content)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val result = BundleHelper.fromIntent(intent)
        // Any result other than RESULT_OK, including RESULT_CANCELED, is passed on as 1.
        setResultCode(result, if (resultCode == Activity.RESULT_OK) 65535 else 1)
        appComponent().dispatcher.dispatchActivityResult(requestCode, result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachModule(appComponent().module)
        // Paired with unregister in onDestroy, so the dispatcher holds the presenter for the whole
        // activity lifetime.
        appComponent().dispatcher.register(presenter)
    }

    override fun onDestroy() {
        appComponent().dispatcher.unregister(presenter)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter.detach()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        appComponent().dispatcher.dispatchPermissionResult(requestCode, permissions, grantResults)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Paired with detach in onPause.
        presenter.attach()
    }

    override fun onStart() {
        presenter.summaries.forEach {summary ->
            attachActivityDialog(summary, presenter)
        }
        // Runs before super.onStart, so dialogs and the view are attached before fragments receive
        // onStart.
        presenter.attachView(this)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }
}
