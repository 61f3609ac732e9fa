/*
 * Shows one screen of a preference tree and forwards clicks on known preferences to a presenter as
 * menu actions. The presenter pushes summaries, titles, check states and dialogs back through the
 * view interfaces this fragment implements. On create, the fragment sets up listeners and list or
 * edit-text summaries and fetches the view model. The presenter is created in onCreateView from
 * the screen's root key, attached in onStart, detached in onStop and handed back to the view model
 * in onDestroyView. A preference key passed in the arguments is clicked once, in onStart, after
 * the presenter is attached.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garrimex.guitarsongs.GsApplication
import ru.garrimex.guitarsongs.R
import ru.garrimex.guitarsongs.activities.ActivityUtils
import ru.garrimex.guitarsongs.activities.action.ActionActivity
import ru.garrimex.guitarsongs.activities.main.MainActivity
import unnamed.MenuAction.*
import unnamed.PreferenceKey.*
import unnamed.AndroidExtensionsKt.attachFragmentDialog
import unnamed.AndroidExtensionsKt.forEachPreference
import unnamed.AndroidExtensionsKt.getViewModel

class MainPreferencesFragment : PreferenceFragmentCompat(), SongsScreenView, SyncSettingsView, ViewMarker, AudioSettingsView, Preference.OnPreferenceClickListener {
    /**
     * Assigned in onCreate. It must be set before onCreateView, which asks it for the presenter.
     */
    private lateinit var module : MainViewModel
    /**
     * Created in onCreateView for this screen's root. Clicks and every dialog method except
     * showDelegateDialog go through it, so they must not run before the view exists.
     */
    private lateinit var presenter : Presenter

    private val appPreferences: AppPreferences2 by lazy { GsApplication.getInstance().appPreferences }
    private val analytics: Analytics by lazy { GsApplication.getInstance().analytics }
    /**
     * Preference to click once the presenter is attached. It is set only on first creation, from
     * the arguments, and cleared after use.
     */
    private var pendingPreference: Preference? = null

    /**
     * For example, the root "audio" gives "Pref audio", and a null root gives "Pref Main".
     */
    override fun getName() = preferenceRoot?.let { "Pref $it" } ?: "Pref Main"

    /**
     * Restarts MainActivity as a fresh task first, then starts the action screen for the general
     * settings on top of it.
     */
    override fun openActionScreen() {
        openMainActivity()
        ActionActivity.createKeyIntent(context!!, SettingsScreen.General, null).let { intent ->
            startActivity(intent)
        }
    }

    override fun showDelegateDialog(tag: String, delegate: DialogTagListener, message: String, isDelete: Boolean) {
        (MessageDialogFragment.Companion as MessageDialogFragment.Companion).newInstance(message, isDelete).let { dialog ->
            dialog.show(childFragmentManager, tag)
            // Unlike the other dialog methods, this one gives the shown dialog to the caller's
            // delegate instead of the presenter.
            delegate.onDialogTagged(tag, dialog)
        }
    }

    override fun showSelectionDialog(tag: String, title: String, inputType: Set<InputType>, defaultText: String?) {
        (EditTextDialogFragment.Companion as EditTextDialogFragment.Companion).newInstance(title, inputType, defaultText).also { dialog ->
            dialog.show(childFragmentManager, tag)
            // Each dialog is shown under its tag and then passed to the presenter with the same
            // tag.
            presenter.showDialog(tag, dialog)
        }
    }

    override fun showMultiChoiceDialog(tag: String, title: String, listNames: List<String>, selected: IntArray, targetTag: String?, newName: Boolean) {
        MultiChoiceDialogFragment.newInstance(title, listNames, selected, targetTag, newName).also { dialog ->
            dialog.show(childFragmentManager, tag)
            presenter.showDialog(tag, dialog)
        }
    }

    override fun showListDialog(tag: String, title: String, listNames: List<String>, selected: Int, targetTag: String?) {
        SingleChoiceDialogFragment.newInstance(title, listNames, selected, targetTag).also { dialog ->
            dialog.show(childFragmentManager, tag)
            presenter.showDialog(tag, dialog)
        }
    }

    override fun showAlertDialog(tag: String, title: String?, message: String, positiveButtonTitle: String?, neutralButtonTitle: String?, negativeButtonTitle: String?, applyToAll: Boolean) {
        (AlertDialogFragment.Companion as AlertDialogFragment.Companion).newInstance(title, message, positiveButtonTitle, neutralButtonTitle, negativeButtonTitle, applyToAll).also { dialog ->
            dialog.show(childFragmentManager, tag)
            presenter.showDialog(tag, dialog)
        }
    }

    override fun showCustomDialog(tag: String, needToAcceptPolicy: PolicyPage) {
        (PrivacyPolicyDialog.Companion as PrivacyPolicyDialog.Companion).newInstance(needToAcceptPolicy).also { dialog ->
            dialog.show(childFragmentManager, tag)
            presenter.showDialog(tag, dialog)
        }
    }

    override fun setInstrumentSummary(summary: String) { setSummaryFor(EInstrument, summary) }
    override fun setShowAccordsLayoutsSummary(summary: String) { setSummaryFor(EShowAccordsLayouts, summary) }
    override fun setPrintAccordsLayoutsSummary(summary: String) { setSummaryFor(EPrintAccordsLayouts, summary) }
    override fun setUserNotationSummary(summary: String) { setSummaryFor(EUserNotation, summary) }

    override fun setAppLanguageSummary(summary: String) { setSummaryFor(EAppLanguage, summary) }
    override fun setDesignSummary(summary: String) { setSummaryFor(EDesign, summary) }
    override fun setSongTextSizeSummary(summary: String) { setSummaryFor(ESongTextSize, summary) }

    override fun setSummary(summary: String) {
        // Targets only the sync-data preference. Nothing happens when the current screen does not
        // contain it.
        findPreference<Preference>(ESyncData.key)?.let { it.summary = summary }
    }

    override fun setEmail(title: String) { setTitleFor(EEmailForSync, title)  }

    /**
     * Uses a literal key and returns false when the current screen lacks this check box.
     */
    override fun getAutoSearchChecked(): Boolean = findPreference<CheckBoxPreference>("EAutoSearchAudioFiles")?.isChecked ?: false

    override fun setAutoSearchChecked(checked: Boolean) { findPreference<CheckBoxPreference>("EAutoSearchAudioFiles")?.let { it.isChecked = checked } }

    override fun setAudioFolderPathSummary(summary: String) = setSummaryFor(EAudioFolderPath, summary)

    override fun setBlankScreenBackgroundEnabled(enabled: Boolean) {
        findPreference<CheckBoxPreference>("EUseBlankSongsScreenBackground")?.let { it.isEnabled = enabled }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        try {
            // The root is stored before inflation, so the title, the presenter and getName all use
            // the same key.
            preferenceRoot = rootKey
            setPreferencesFromResource(R.xml.main_preferences, rootKey)
        } catch (e: Exception) {
            // If the root key cannot be loaded, the whole tree is shown from the top and the root
            // is reset to match.
            preferenceRoot = null
            setPreferencesFromResource(R.xml.main_preferences, null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title comes from the root preference. The top-level screen, which has a null root,
        // uses the settings string.
        activity!!.title = preferenceRoot?.let { findPreference<Preference>(it)?.title.toString() }
                ?: getString(R.string.nav_settings)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also passes whether the fragment itself is being removed, rather than only its view.
        module.removeSettingsScreenPresenter(presenter, isRemoving)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The superclass onCreate has already inflated the preferences through
        // onCreatePreferences, so the screen can be walked here.
        initPreferences()
        module = getViewModel(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Derived from the same root key that was used to inflate the screen, so the presenter and
        // the shown preferences agree.
        presenter = module.createSettingsPresenter(SettingsScreen.fromKey(preferenceRoot))

        // Only on first creation, so a restored fragment does not repeat the requested click.
        if (savedInstanceState == null) {
            arguments?.let {
                (it.getSerializable(ARG_PREFERENCE_CLICK) as PreferenceKey?)?.let { key ->
                    pendingPreference = findPreference(key.key)
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: RecyclerView = listView
        ActivityUtils.attachInsetsState(this, list)
    }

    private var preferenceRoot: String? = null

    private fun initPreferences() {
        // Runs before the walk, so a removed entry never gets a listener or a summary.
        removeHelpToTranslateIfEmpty()

        forEachPreference(preferenceScreen) { preference ->
            attachListeners(preference)
            resetSummary(preference)
        }
    }

    private fun attachListeners(preference: Preference) {
        // Action keys send their clicks to onPreferenceClick. Key-binding keys only refresh their
        // summary when their value changes.
        when (preference.key) {
            EPrintAccordsLayouts.key,
            EAppLanguage.key,
            EDesign.key,
            ESongTextSize.key,
            EShowAccordsLayouts.key,
            EInstrument.key,
            EUserNotation.key,
            ESongsLanguage.key,
            EHelpToTranslate.key,
            ESyncData.key,
            EBackup.key,
            ERestore.key,
            "EAutoSearchAudioFiles",
            EInfoScreen.key,
            EAudioFolderPath.key,
            EInviteFriend.key,
            EEmailForSync.key -> preference.onPreferenceClickListener = this

            EKeyVolUp.key,
            EKeyVolUp2.key,
            EKeyVolDown.key,
            EKeyVolDown2.key,
            EKeyAirTurnLeft.key,
            EKeyAirTurnLeft2.key,
            EKeyAirTurnRight.key,
            EKeyAirTurnRight2.key,
            EKeyAirTurnUp.key,
            EKeyAirTurnUp2.key,
            EKeyAirTurnDown.key -> preference.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { preference, newValue ->
                    applySummary(preference, newValue as? String)
                    // Returning true accepts the new value so it is stored.
                    true
                }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // These keys have no presenter action, so the preference's own default handling runs.
        if (preference.key == ESongsLanguage.key || preference.key == EHelpToTranslate.key) return false
        // Maps each registered click key to one menu action. Any key not listed here throws
        // NotImplementedError.
        presenter.onAction(when (preference.key) {
            EAppLanguage.key -> ChooseLanguage
            EDesign.key -> ChooseDesign
            ESongTextSize.key -> SongSize
            EUserNotation.key -> ChooseNotation
            EShowAccordsLayouts.key -> ShowAccordsLayouts
            EPrintAccordsLayouts.key -> PrintAccordsLayouts
            EInstrument.key -> ChooseInstrument
            EEmailForSync.key -> SignIn
            EInfoScreen.key -> ShowDbInfo
            EInviteFriend.key -> InviteFriend
            EBackup.key -> BackupDb
            ERestore.key -> RestoreDb
            ESyncData.key -> ChangeSyncData
            EAudioFolderPath.key -> AudioFolderPath
            "EAutoSearchAudioFiles" -> AutoSearchAudioFiles
            else -> throw NotImplementedError()
        })
        // Marks the click as handled, so the preference's default handling is skipped.
        return true
    }

    override fun onStart() {
        super.onStart()

        presenter.apply {
            // Attaching comes before the pending click below, because that click calls
            // presenter.onAction.
            this.attachView(this@MainPreferencesFragment)

            // Calls attachFragmentDialog with this fragment and the presenter for each entry in
            // the presenter's summaries.
            summaries.forEach { attachFragmentDialog(this@MainPreferencesFragment, it, this) }
        }

        pendingPreference?.let {
            onPreferenceClick(it)
            pendingPreference = null
        }
    }

    /**
     * Detaches after super.onStop, pairing with the attach in onStart.
     */
    override fun onStop() = super.onStop().also { presenter.detachView() }
    override fun onResume() = super.onResume().also { analytics.trackScreen(this) }

    private fun setSummaryFor(key: PreferenceKey, summary: String?) {
        // A null summary is ignored, so the existing text stays.
        if (summary != null) preferenceScreen.findPreference<Preference>(key.key)?.let { it.summary = summary }
    }

    private fun setTitleFor(key: PreferenceKey, title: String?) {
        preferenceScreen.findPreference<Preference>(key.key)?.let { it.title = title }
    }

    private fun resetSummary(preference: Preference?) = applySummary(preference)

    /**
     * Edit-text preferences show their stored text and ignore newValue. List preferences show the
     * label that matches the value.
     */
    private fun applySummary(preference: Preference?, newValue: String? = null) {
        when (preference) {
            is EditTextPreference -> preference.summary = preference.text

            is ListPreference -> if (preference.value != null && preference.entries != null) { //Non-Null values are expected
                // newValue takes priority because the change listener runs before the new value is
                // stored. For example, with entryValues [a, b], entries [One, Two] and the value
                // b, the summary becomes "Two".
                val key = newValue ?: preference.value
                val keys = preference.entryValues
                val index = keys.indexOf(key)

                // A value that is not among entryValues leaves the summary unchanged.
                if (index >= 0) preference.summary = preference.entries[index]
            }
        }
    }

    private fun removeHelpToTranslateIfEmpty() {
        findPreference<Preference>(EHelpToTranslate.key)?.let {
            // With an empty help-to-translate address the entry is removed from the screen.
            if (appPreferences.helpToTranslateUrl.isEmpty()) {
                preferenceScreen.removePreference(it)
            }
        }
    }

    private fun openMainActivity() = startActivity(Intent(activity, MainActivity::class.java).apply {
        // Together these flags clear the existing task, so MainActivity starts as its only
        // activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    })

    companion object {
        private const val ARG_PREFERENCE_CLICK = "PF.PCOS"

        // The root key goes under the library's standard root argument, which the superclass
        // passes to onCreatePreferences as rootKey. The optional click target is stored as a
        // serializable that onCreateView reads back.
        fun createArgs(location: SettingsScreen, preferenceClickTarget: PreferenceKey?) = Bundle().apply {
            location.preferenceRoot?.let { putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, it) }
            preferenceClickTarget?.let { putSerializable(ARG_PREFERENCE_CLICK, it) }
        }
    }
}
