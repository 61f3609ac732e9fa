/*
 * A complaint form for one song, with a song name label, a user name field and a complaint text
 * field, driven by a ReportPresenter. createArgs puts the song into the arguments bundle, and
 * onCreateView gets the presenter from module with that bundle, binds the three views and attaches
 * the presenter. The view interface maps onto the form: getTitle and getSubtitle read the
 * complaint and user name, setTitle and setSubtitle focus those fields and show the text as a
 * toast, and showError, showInfo and setHint write the label and the fields. The presenter
 * attaches in onResume, detaches in onPause and is handed back to module in onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ru.garrimex.guitarsongs.activities.ActivityUtils
import unnamed.ActivityUtil.showToast

class PostComplainFragment() : BaseMvpFragment(), SongsView, FragmentContract {
    override val menuResId = 2131558411
    companion object {
        fun createArgs(song: SongRecord): Bundle {
            val args = TypedBundle()
            args.song = song
            return args.getBundle()
        }
    }
    private var songNameLabel: TextView? = null
    private var userNameInput: EditText? = null
    private var complainInput: EditText? = null
    /**
     * Each lambda reads the view field when the property is used, so these properties act on
     * whatever view is bound at that moment.
     */
    private var songNameValue: String by TextViewTextDelegate { songNameLabel }
    private var userNameValue: String by TextViewTextDelegate { userNameInput }
    private var complainTextValue: String by TextViewTextDelegate { complainInput }
    private fun requirePresenter(): ReportPresenter {
        // An unchecked cast that throws ClassCastException if the attached presenter is not a
        // ReportPresenter.
        return presenter as ReportPresenter
    }
    override fun onBackPressed(): Boolean {
        return requirePresenter().onAction(MenuAction.Back)
    }
    override fun setTitle(text: String) {
        // Moves focus to the complaint field that the message is about, then shows the message as
        // a toast.
        complainInput?.requestFocus()
        showToast(this, text)
    }
    override fun getTitle(): String {
        return complainTextValue
    }
    override fun setSubtitle(text: String) {
        // Same pattern as setTitle, but for the user name field.
        userNameInput?.requestFocus()
        showToast(this, text)
    }
    override fun getSubtitle(): String {
        return userNameValue
    }

    override fun showError(s: String) {
        songNameValue = s
    }
    override fun showInfo(s: String) {
        userNameValue = s
    }
    override fun setHint(s: String) {
        complainTextValue = s
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saved: Bundle?): View {
        val presenter = module.createReportPresenter(bundle)
        val rootView = inflater.inflate(R.layout.fragment_complain, container, false)
        songNameLabel = rootView.findViewById(R.id.label_complain_song)
        userNameInput = rootView.findViewById(R.id.input_user)
        complainInput = rootView.findViewById(R.id.input_complain)
        val menuContainer: ViewGroup = rootView.findViewById(R.id.menu_container)!!
        ActivityUtils.attachInsetsState(this, menuContainer)
        attachPresenter(presenter)
        return rootView
    }
    override fun onDestroyView() {
        // The presenter is handed back before the view references are cleared and before the base
        // class runs, together with whether the fragment is being removed.
        module.removeReportPresenter(requirePresenter(), isRemoving)
        songNameLabel = null
        userNameInput = null
        complainInput = null
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        //Привязываем
        requirePresenter().attach()
    }
    override fun onPause() {
        //Отвязываем
        requirePresenter().detach()
        // The keyboard is hidden after the presenter detaches, using the activity only when the
        // fragment still has one.
        activity?.let { DensityUtils.hideKeyboard(it) }
        super.onPause()
    }
}
