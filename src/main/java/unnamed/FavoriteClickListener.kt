/*
 * Sends setHasTabs the inverse of the clicked view's selected state, so a selected icon sends
 * false.
 */
package unnamed

import android.view.View

class FavoriteClickListener(private val presenter: SongSettingsPresenter)
    : View.OnClickListener {

    override fun onClick(v: View) {
        presenter.setHasTabs(!v.isSelected)
    }
}
