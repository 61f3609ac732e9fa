/*
 * Shows an info screen that turns clicks into MenuAction calls on a privacy-policy presenter,
 * which in turn fills the screen through the ImportView methods. onCreateView wires the clicks,
 * then fetches the presenter from module and attaches it. onDestroyView hands the presenter back
 * to module and drops every view reference. After that, each ImportView method does nothing.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import ru.garrimex.guitarsongs.activities.ActivityUtils

class InfoFragment : BaseMvpFragment(), ImportView {

    /**
     * Casts the base presenter on every read. The click handlers read it only when clicked, after
     * onCreateView has attached it, and onDestroyView reads it before super runs.
     */
    private val policyPresenter: PrivacyPolicyPresenter
        get() = presenter as PrivacyPolicyPresenter
    /**
     * These references live only between onCreateView and onDestroyView, which sets each back to
     * null.
     */
    private var contentView: View? = null
    private var progressView: View? = null
    private var dbInfoView: TextView? = null
    private var versionView: TextView? = null
    private var lastSyncView: TextView? = null
    private var analyticsOptOutButton: Button? = null
    private var adsPolicyView: View? = null
    private var adsOptOutButton: Button? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_info, container, false)
        contentView = view.findViewById(R.id.content)
        // The cast throws if R.id.content is missing or is not a ViewGroup; likewise each !! below
        // throws when its id is absent from the layout.
        ActivityUtils.attachInsetsState(this, contentView as ViewGroup)
        progressView = view.findViewById(R.id.progress_view)
        dbInfoView = view.findViewById(R.id.update_info)
        versionView = view.findViewById(R.id.version)
        lastSyncView = view.findViewById(R.id.last_sync)
        view.findViewById<Button>(R.id.show_analytics_privacy_policy)!!.setOnClickListener {
            policyPresenter.onAction(MenuAction.ShowAnalyticsPrivacyPolicy)
        }
        analyticsOptOutButton = view.findViewById<Button>(R.id.opt_out_analytics_privacy_policy)!!.apply {
            setOnClickListener {
                policyPresenter.onAction(MenuAction.OptOutAnalyticsPrivacyPolicy)
            }
        }
        adsPolicyView = view.findViewById<View>(R.id.ads_policy)!!.apply {
            setOnClickListener {
                policyPresenter.onAction(MenuAction.ShowAdsPrivacyPolicy)
            }
        }
        adsOptOutButton = view.findViewById<Button>(R.id.opt_out_ads_privacy_policy)!!.apply {
            setOnClickListener {
                policyPresenter.onAction(MenuAction.OptOutAdsPrivacyPolicy)
            }
        }
        // Fetched only after the listeners are set, because they resolve policyPresenter at click
        // time.
        val presenter = module.getPrivacyPolicyPresenter()
        attachPresenter(presenter)
        return view
    }

    override fun onDestroyView() {
        module.removePrivacyPolicyPresenter(policyPresenter, isRemoving)
        contentView = null
        progressView = null
        dbInfoView = null
        versionView = null
        lastSyncView = null
        analyticsOptOutButton = null
        adsPolicyView = null
        adsOptOutButton = null
        super.onDestroyView()
    }

    /**
     * Maps ImportView calls onto info rows: showError fills the database info text, and
     * showMessage fills the version text.
     */
    override fun showError(dbInfo: String) {
        dbInfoView?.text = dbInfo
    }

    override fun showMessage(versionName: String) {
        versionView?.text = versionName
    }

    override fun setEmpty(empty: Boolean) {
        adsPolicyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun setSubtitle(lastSyncDate: String) {
        lastSyncView?.text = lastSyncDate
    }

    /**
     * Keeps exactly one of content and progress visible, hiding one before showing the other.
     */
    override fun setProgressVisible(v: Boolean) {
        if (v) {
            contentView?.visibility = View.GONE
            progressView?.visibility = View.VISIBLE
        } else {
            progressView?.visibility = View.GONE
            contentView?.visibility = View.VISIBLE
        }
    }

    override fun setLoading(v: Boolean) {
        analyticsOptOutButton?.visibility = if (v) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        adsOptOutButton?.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
