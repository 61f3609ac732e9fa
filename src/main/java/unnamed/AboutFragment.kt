package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garrimex.guitarsongs.R

/**
 * The about screen (ActivityNavigator.openAboutScreen): the rows of R.array.about_items in an
 * AboutAdapter, row 2 being the version; the link row writes an e-mail to its address.
 */
class AboutFragment : Fragment(), AboutView.Listener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val items = resources.getStringArray(R.array.about_items).toMutableList()
        items[2] = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        val dataSource = ArrayDataSource<String>()
        dataSource.setItems(items)
        val adapter = AboutAdapter(context, dataSource)
        adapter.setListener(this)
        return RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.about)
    }

    override fun onLangSelected(text: String) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$text")))
    }
}
