/*
 * Shows a navigation list in a RecyclerView with three row kinds and tracks one selected id. Only
 * Primary rows get bound with a title and a tinted icon, and they are marked activated when their
 * id matches selectedId; spacer rows and other rows are inflated but left as they are. A click
 * reaches onItemClick through ItemClickViewHolder, which acts as the row's click listener only
 * while it is attached. selectItem then informs the SelectionListener and redraws every row.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.iconics.IconicsDrawable

class ListItemAdapter(private val context: Context, private val observer: SelectionListener) :
    RecyclerView.Adapter<ItemClickViewHolder>(), ItemClickViewHolder.OnItemClickListener {
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var items: List<NavItem> = emptyList()
    private var selectedId = -1
    /**
     * Resolved once, at construction, from the theme attribute, and applied to every icon.
     */
    private val accentColor: Int

    init {
        val resolvedAttr = TypedValue()
        context.theme.resolveAttribute(R.attr.navItemIconColor, resolvedAttr, true)
        accentColor = ContextCompat.getColor(context, resolvedAttr.resourceId)
    }

    override fun onItemClick(position: Int) {
        // Clicks on spacer rows or plain rows are ignored.
        val item = items[position] as? NavItem.Primary ?: return
        selectItem(item.id)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These numbers must match the ones handled in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is NavItem.Primary -> 1
            is NavItem.Spacer -> 2
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemClickViewHolder {
        // view type 1: primary item, 2: spacer, anything else: plain item
        val res = when (viewType) {
            1 -> 2131492919
            2 -> 2131492917
            else -> 2131492918
        }
        val view = inflater.inflate(res, parent, false)
        return ItemClickViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: ItemClickViewHolder, position: Int) {
        // Rows that are not Primary keep their inflated layout unchanged.
        val item = items[position] as? NavItem.Primary ?: return

        val titleView = holder.itemView.findViewById<TextView>(R.id.text_view_title)!!
        titleView.text = item.title

        val iconView = holder.itemView.findViewById<ImageView>(R.id.image_view_icon)!!
        val drawable = IconicsDrawable(context)
        drawable.icon(item.icon)

        drawable.color(accentColor)
        drawable.sizeDp(20)
        iconView.setImageDrawable(drawable)

        // Set to true or false on every bind, so a recycled view never keeps the activated state
        // of an earlier row.
        holder.itemView.isActivated = item.id == selectedId
    }

    override fun onViewAttachedToWindow(holder: ItemClickViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The listener is attached here and removed on detach, so only visible rows can report
        // clicks.
        holder.itemView.setOnClickListener(holder)
    }

    override fun onViewDetachedFromWindow(holder: ItemClickViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.setOnClickListener(null)
    }

    fun selectItem(id: Int) {
        // id 10 is reported but never kept as the selected item
        if (id != 10) {
            selectedId = id
        }
        // The observer hears the id even when it is 10. updateSelection then repeats the check and
        // refreshes every row.
        observer.onItemSelected(id)
        updateSelection(id)
    }

    fun setItems(value: List<NavItem>) {
        items = value
        // Refreshes the whole list. selectedId is kept even if no new item carries it.
        notifyDataSetChanged()
    }

    /**
     * Changes the highlight without calling the observer, so the selection can be synced from
     * outside without echoing it back.
     */
    fun updateSelection(id: Int) {
        if (id != 10) {
            selectedId = id
        }
        notifyDataSetChanged()
    }

    interface SelectionListener {
        fun onItemSelected(id: Int)
    }
}
