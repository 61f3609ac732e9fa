/*
 * Shows and edits the song text through the SongDetailsPresenter held by the module, and exposes
 * the field's content through getText and setText. Views are bound in onCreateView, and the
 * presenter is attached from onResume to onPause. onDestroyView hands the presenter back to the
 * module.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import ru.garrimex.guitarsongs.activities.ActivityUtils

class SongTextFragment: BaseMvpFragment(), TitleEditView,  FragmentContract {

    private var textField: EditText? = null
    private val textPresenter: SongDetailsPresenter
        get() = presenter as SongDetailsPresenter

    /**
     * Delegated to the text field through a lambda that returns null after onDestroyView.
     */
    private var textValue: String by TextViewTextDelegate { textField }

    override fun getText(): String = textValue

    override fun setText(text: String) {
        textValue = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Taken from an existing module property rather than created here.
        val presenter = module.songDetailsPresenter
        return inflater.inflate(R.layout.fragment_song_text, container, false).apply {
            textField = findViewById(R.id.text)

            ActivityUtils.attachInsetsState(this@SongTextFragment, findViewById(R.id.container))

            attachPresenter(presenter)
        }
    }

    override fun onBackPressed(): Boolean = textPresenter.onAction(MenuAction.Back)

    override fun onDestroyView() {
        // Released before the field is cleared, with isRemoving passed as the flag unchanged.
        module.removeSongDetailsPresenter(textPresenter, isRemoving)
        textField = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        textPresenter.attach()
    }

    override fun onPause() {
        textPresenter.detach()
        activity?.let { DensityUtils.hideKeyboard(it) }

        super.onPause()
    }
}
