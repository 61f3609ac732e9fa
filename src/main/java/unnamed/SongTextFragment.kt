package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import ru.garrimex.guitarsongs.activities.adjustForKeyboard

class SongTextFragment: BaseMvpFragment(), TitleEditView,  FragmentContract {

    private var textField: EditText? = null
    private val presenter: SongEditTextPresenter
        get() = getPresenter() as SongEditTextPresenter

    override var textValue: String by binding { textField }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val presenter = module.createSongTextPresenter()
        return inflater.inflate(R.layout.fragment_song_text, container, false).apply {
            textField = findViewById(R.id.text)

            adjustForKeyboard(findViewById(R.id.container))

            // Attached after textField is set, so the textValue binding has a view to use.
            attachPresenter(presenter)
        }
    }

    override fun onBackPressed(): Boolean = presenter.onAction(MenuAction.Back)

    override fun onDestroyView() {
        // Released while textField still exists; isRemoving separates final removal from a
        // view-only teardown.
        module.releaseSongTextPresenter(presenter, isRemoving)
        textField = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.attach()
    }

    override fun onPause() {
        // Paired with attach in onResume.
        presenter.detach()
        activity?.let { DensityUtils.hideKeyboard(it) }

        super.onPause()
    }
}
