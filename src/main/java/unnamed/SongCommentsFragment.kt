/*
 * Shows a song's list in a RecyclerView and passes its lifecycle events to a presenter built by
 * module. createArgs stores the song in the arguments bundle. onCreateView reads it back, builds
 * the presenter and wires an AboutAdapter over the presenter's items with the presenter as
 * listener; only then does it attach the presenter. showLangs replaces those items and refreshes
 * the adapter. onPause and onResume forward to the presenter, and onDestroyView hands it back to
 * module and drops the adapter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class SongCommentsFragment : BaseMvpFragment(), LangsView {
    companion object {
        fun createArgs(
            sa: SongRecord,
        ): Bundle {
            val bundle = TypedBundle()
            bundle.song = sa
            return bundle.getBundle()
        }
    }

    override val menuResId: Int
        get() = R.menu.menu_aboutitem

    /**
     * Read from the fragment arguments written by createArgs on first use.
     */
    private val sa: SongRecord by lazy {
        bundle.song
    }
    /**
     * Casts the base class's presenter and relies on it being the SongCommentsPresenter that
     * onCreateView attaches.
     */
    private val commentsPresenter: SongCommentsPresenter
        get() = presenter as SongCommentsPresenter

    /**
     * Recycler adapter
     */
    private var adapter: AboutAdapter? = null

    override fun showLangs(langList: List<String>) {
        commentsPresenter.getItems().setItems(langList)
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val presenter = module.createSongCommentsPresenter(sa)

        // Throws if the fragment is not attached to an activity when its view is created.
        val activity: FragmentActivity = this.activity!!

        val items = presenter.getItems()
        val commentsAdapter = AboutAdapter(activity, items)
        commentsAdapter.setListener(presenter)
        adapter = commentsAdapter

        // Inflate layout for this fragment
        val v = inflater.inflate(
            R.layout.activity_about,
            parent,
            false
        )

        // The !! throws if the inflated layout has no RecyclerView with that id.
        v.findViewById<RecyclerView>(androidx.loader.R.id.text)!!.apply {
            adapter = this@SongCommentsFragment.adapter
            val layout = LinearLayoutManager(context)
            layoutManager = layout
        }
        attachPresenter(presenter)
        return v
    }

    override fun onDestroyView() {
        val y = commentsPresenter

        // Passes isRemoving, which tells whether the fragment itself is being removed or only its
        // view torn down.
        module.removePresenter(y, isRemoving)

        // Clears the listener so the adapter no longer refers to the presenter once the view is
        // gone.
        adapter?.setListener(null)
        adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        val y = commentsPresenter
        // The presenter is paused before the base class pauses, and on resume it is resumed only
        // after the base class has resumed.
        y.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val y = commentsPresenter
        y.resume()
    }
}
