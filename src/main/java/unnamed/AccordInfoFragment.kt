/*
 * Shows a grid of images for one chord, one cell per entry of an InstrumentTuner. onCreateView
 * reads the chord from the arguments, creates an instrument-choice presenter for it and sets up
 * the grid, with 3 columns in landscape and 2 otherwise. When showItemNames is called, the tuner
 * is given the instrument and layout names, and the adapter redraws from it. Each cell shows the
 * bitmap of the tuning at its position. createArgs packs the title and the chord, converted by
 * ChordCodec.toPresenter, and onCreateView later unpacks that chord through .entity.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.garrimex.guitarsongs.R
import ru.garrimex.guitarsongs.activities.ActivityUtils

class AccordInfoFragment : BaseMvpFragment(), ItemListView2 {
    override val menuResId = R.menu.accord_reference
    private var adapter: ChordImageAdapter? = null
    /**
     * Created on first use, so module.resourceCache is only read once the fragment touches the
     * tuner, at the latest when the adapter is built.
     */
    private val layoutsDataSource by lazy {
        InstrumentTuner(module.resourceCache)
    }
    private val instrumentPresenter: InstrumentChoicePresenter
        get() = presenter as InstrumentChoicePresenter

    override fun showItemNames(instrument: Instrument, layouts: List<String>) {
        layoutsDataSource.setInstrument(instrument)
        layoutsDataSource.setTuningNames(layouts)
        // adapter is null between onDestroyView and the next onCreateView; then the tuner is still
        // updated but no redraw happens.
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val accord = bundle.getParcelable<Chord>(ExtraKey.Chord)!!.entity
        val presenter = module.createInstrumentChoicePresenter(accord)
        val view = inflater.inflate(R.layout.fragment_accord_info, container, false)
        adapter = ChordImageAdapter(inflater, layoutsDataSource)
        view.findViewById<RecyclerView>(R.id.accordheader)!!.also {
            val columnCount = if(ActivityUtil.isLandscape(it.resources)) 3 else 2
            it.layoutManager = GridLayoutManager(activity, columnCount)
            it.adapter = adapter
            ActivityUtils.attachInsetsState(this, it)
        }
        attachPresenter(presenter)
        return view
    }

    override fun onDestroyView() {
        // Hands the presenter back to the module before the adapter is dropped; isRemoving tells
        // whether the fragment itself is going away.
        module.removeInstrumentChoicePresenter(instrumentPresenter, isRemoving)
        adapter = null
        super.onDestroyView()
    }

    companion object Factory {
        fun createArgs(title: String, accord: Chord): Bundle {
            val result = TypedBundle()
            result.putString(ExtraKey.Title, title)
            result.putParcelable(ExtraKey.Chord, ChordCodec.toPresenter(accord))
            return result.getBundle()
        }
    }

    private class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<ImageView>(R.id.img)!!
    }

    /**
     * Reads count and tunings from the shared tuner on every bind, so changes made by
     * showItemNames show after notifyDataSetChanged.
     */
    private class ChordImageAdapter(private val inflater: LayoutInflater, private val dataSource: InstrumentTuner) : RecyclerView.Adapter<ImageViewHolder>() {
        override fun getItemCount(): Int {
            return dataSource.count
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // A missing tuning gives a null bitmap, which clears the image so a recycled cell does
            // not keep the previous chord picture.
            val bitmap = dataSource.getTuning(position)?.bitmap
            holder.imageView.setImageBitmap(bitmap)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val v = inflater.inflate(R.layout.item_gallery_image, parent, false)
            return ImageViewHolder(v)
        }
    }
}
