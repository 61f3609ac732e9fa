/*
 * Edits one song's settings. The song comes from arguments built by createArgs, a presenter is
 * created for it, and each checkbox, text field and button is wired to that presenter through
 * small listener classes. Text fields feed the presenter through subscriptions kept in one bag,
 * while the presenter drives the screen back through the SongSettingsView setters. The presenter
 * is attached in onResume and detached in onPause. In onDestroyView it is handed back to module,
 * and the subscriptions and view references are released.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import ru.garrimex.guitarsongs.activities.ActivityUtils
import unnamed.ActivityUtil.showToast
import unnamed.DensityUtils.hideKeyboard
import unnamed.ObservableExtensionsKt.wrapWithCount
import java.net.URLDecoder

class SongPropertiesFragment : BaseMvpFragment(), SongSettingsView, FragmentContract {

    /**
     * Casts the base presenter on each read, so it is valid only after onCreateView has attached
     * the SongSettingsPresenter.
     */
    private val settingsPresenter: SongSettingsPresenter
        get() = presenter as SongSettingsPresenter
    private var titleView: TextView? = null
    private var favoriteIcon: ImageView? = null
    private var firstCheckBox: CheckBox? = null
    private var firstEditText: EditText? = null
    private var secondCheckBox: CheckBox? = null
    private var secondContainer: View? = null
    private var secondEditText: EditText? = null
    private var thirdCheckBox: CheckBox? = null
    private var thirdContainer: View? = null
    private var thirdEditText: EditText? = null
    private var linkText: TextView? = null
    /**
     * Read once per instance from the arguments built by createArgs.
     */
    private val sa by lazy { bundle.song }
    /**
     * Reading the name forces sa, and so the arguments, to be read.
     */
    override fun getName(): String = "SongProp($sa)"
    override val menuResId = R.menu.edit_song_icon_menu

    companion object Factory {

        /**
         * The fragment's arguments must come from here, because sa reads the song back through
         * bundle.song.
         */
        fun createArgs(sa: SongRecord): Bundle {
            val args = TypedBundle()
            args.song = sa
            return args.getBundle()
        }
    }

    /**
     * Holds the three text-field subscriptions so onDestroyView can release them together with one
     * clear.
     */
    private val subscriptions = DisposableBag()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Created before any listener, so each listener captures this instance directly rather
        // than reading settingsPresenter.
        val presenter = module.createSongSettingsPresenter(sa)
        val view = inflater.inflate(R.layout.fragment_song_settings, container, false)
        titleView = view.findViewById(R.id.title)
        val favoriteIconView = view.findViewById<ImageView>(R.id.favorite)!!
        favoriteIconView.setOnClickListener(FavoriteClickListener(presenter))
        favoriteIcon = favoriteIconView

        val autoSaveView = view.findViewById<CheckBox>(R.id.auto_save)!!
        autoSaveView.setOnCheckedChangeListener(FirstCheckListener(presenter))
        firstCheckBox = autoSaveView
        val autoSaveDelayView = view.findViewById<EditText>(R.id.auto_save_delay)!!
        // Each text field's changes pass through wrapWithCount with 300 before its listener sees
        // them.
        subscriptions.add(wrapWithCount(TextChangesSource(autoSaveDelayView), 300)
            .subscribeSuccess(FirstTextListener(presenter)))
        firstEditText = autoSaveDelayView

        val defaultFontSizeView = view.findViewById<CheckBox>(R.id.default_font_size)!!
        defaultFontSizeView.setOnCheckedChangeListener(SecondCheckListener(presenter))
        secondCheckBox = defaultFontSizeView

        // The font-size container and field are stored as third*, while the tempo checkbox is
        // thirdCheckBox and the tempo container and field are second*. The setters below follow
        // these fields, not the layout ids.
        thirdContainer = view.findViewById(R.id.font_size_container)

        val fontSizeView = view.findViewById<EditText>(R.id.font_size)!!
        subscriptions.add(wrapWithCount(TextChangesSource(fontSizeView), 300).subscribeSuccess(SecondTextListener(presenter)))
        thirdEditText = fontSizeView

        val defaultTempoView = view.findViewById<CheckBox>(R.id.default_tempo)!!
        defaultTempoView.setOnCheckedChangeListener(ThirdCheckListener(presenter))
        thirdCheckBox = defaultTempoView

        secondContainer = view.findViewById(R.id.tempo_container)

        val tempoView = view.findViewById<EditText>(R.id.tempo)!!
        subscriptions.add(wrapWithCount(TextChangesSource(tempoView), 300).subscribeSuccess(ThirdTextListener(presenter)))
        secondEditText = tempoView

        linkText = view.findViewById(R.id.link)
        val changeLinkView = view.findViewById<Button>(R.id.change_audio_link)!!
        // The button is not kept in a field, since nothing later reads it.
        changeLinkView.setOnClickListener(ChangeAudioLinkListener(presenter))

        val v = view.findViewById<ViewGroup>(R.id.root)!!
        ActivityUtils.attachInsetsState(this, v)
        attachPresenter(presenter)
        return view
    }

    override fun onDestroyView() {
        // Runs while the presenter is still set; isRemoving is true only when the fragment
        // itself is being removed.
        module.removeSongSettingsPresenter(settingsPresenter, isRemoving)
        subscriptions.clear()
        titleView = null
        favoriteIcon = null
        firstCheckBox = null
        firstEditText = null
        secondCheckBox = null
        thirdContainer = null
        thirdEditText = null
        thirdCheckBox = null
        secondContainer = null
        secondEditText = null
        linkText = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Detached before hiding the keyboard and before super. Because onResume attaches after
        // super, the presenter is attached only while the fragment is resumed.
        settingsPresenter.detach()
        activity?.apply {
            hideKeyboard(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        settingsPresenter.attach()
    }

    override fun setFavorite(v: Boolean) {
        favoriteIcon?.isSelected = v
    }

    /**
     * Setting isChecked fires the checkbox's OnCheckedChangeListener when the state changes, so
     * the presenter receives onAutoSaveChanged back. The other checkbox setters behave the same
     * way.
     */
    override fun setFirstCheckBoxChecked(v: Boolean) {
        firstCheckBox?.isChecked = v
    }

    override fun setFirstEditText(text: String) {
        firstEditText?.setText(text)
    }

    override fun setSecondCheckBoxChecked(v: Boolean) {
        secondCheckBox?.isChecked = v
    }

    /**
     * Writes the tempo field, following the field mapping in onCreateView.
     */
    override fun setSecondEditText(value: String) {
        secondEditText?.setText(value)
    }

    override fun setSecondEditTextEnabled(v: Boolean) {
        secondEditText?.isEnabled = v
    }

    /**
     * Enabling a container does not change its children; the field inside is toggled separately by
     * setSecondEditTextEnabled.
     */
    override fun setSecondContainerEnabled(v: Boolean) {
        secondContainer?.isEnabled = v
    }

    override fun setThirdCheckBoxChecked(v: Boolean) {
        thirdCheckBox?.isChecked = v
    }

    override fun setThirdEditText(value: String) {
        thirdEditText?.setText(value)
    }

    override fun setThirdEditTextEnabled(v: Boolean) {
        thirdEditText?.isEnabled = v
    }

    override fun setThirdContainerEnabled(v: Boolean) {
        thirdContainer?.isEnabled = v
    }

    override fun showLink(link: String) {
        // Decodes percent escapes and '+' as UTF-8, so "a%20b+c" shows "a b c"; a malformed escape
        // leaves the link shown as given.
        linkText?.text = try {
            URLDecoder.decode(link, "UTF-8")
        } catch (e: IllegalArgumentException) {
            link
        }
    }

    /**
     * Focuses the font-size field, then shows the text as a toast.
     */
    override fun showSecondError(text: String) {
        thirdEditText?.requestFocus()
        showToast(this, text)
    }

    /**
     * Focuses the tempo field. Unlike the other view calls, this one requires the view to exist,
     * because the !! throws after onDestroyView.
     */
    override fun showThirdError(text: String) {
        secondEditText!!.requestFocus()
        showToast(this, text)
    }

    /**
     * The back result is whatever the presenter's Back action returns.
     */
    override fun onBackPressed(): Boolean = settingsPresenter.onAction(MenuAction.Back)

    override fun setTitle(name: String) {
        titleView?.text = name
    }
}
