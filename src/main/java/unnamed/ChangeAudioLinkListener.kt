/*
 * Forwards a click on its view to the presenter as the ChangeAudioLink action.
 */
package unnamed

import android.view.View

class ChangeAudioLinkListener(private val presenter: SongSettingsPresenter)
    : View.OnClickListener {

    override fun onClick(v: View) {
        presenter.onAction(MenuAction.ChangeAudioLink)
    }
}
