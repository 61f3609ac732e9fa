/*
 * Base RecyclerView adapter that shows items from a SortableList and forwards user actions. Clicks
 * reach the adapter through each ClickableViewHolder, which is the listener only while its view is
 * attached, and the adapter passes them on to observer. Swipe removal and drag moves arrive
 * through ItemTouchCallback.Listener; each first changes the data source and then notifies the
 * RecyclerView. Three theme text colors are resolved once at construction for subclasses, which
 * supply bindItem.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.garrimex.guitarsongs.GsApplication

abstract class DataSourceAdapter<E : Any, VH : ClickableViewHolder>(
    context: Context,
    dataSource: SortableList<E>,
    protected open val observer: OnItemActionListener
) :
    RecyclerView.Adapter<VH>(),
    ItemTouchCallback.Listener,
    ClickableViewHolder.ItemClickListener {

    interface OnItemActionListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(view: View, position: Int)
    }

    private val dataSource: SortableList<E> = dataSource
    /**
     * Resolved lazily from the application settings on first use.
     */
    protected val localizer: Localizer by lazy {
        GsApplication.getInstance().gsContext.settings
    }
    protected val inflater = context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    protected val primaryColorAttr: Int
    protected val secondaryColorAttr: Int
    protected val accentColorAttr: Int

    init {
        // One TypedValue is reused for all three attribute lookups.
        val typedValue = TypedValue()
        primaryColorAttr = AndroidExtensionsKt.resolveColorAttr(
            context.resources,
            context.theme,
            typedValue,
            R.attr.listItemSystemTextColor
        )
        secondaryColorAttr = AndroidExtensionsKt.resolveColorAttr(
            context.resources,
            context.theme,
            typedValue,
            R.attr.listItemNormalTextColor
        )
        accentColorAttr = AndroidExtensionsKt.resolveColorAttr(
            context.resources,
            context.theme,
            typedValue,
            R.attr.listItemRemovedTextColor
        )
    }

    fun getItem(position: Int): E {
        return dataSource.getItem(position)
    }

    override fun removeItemAt(position: Int) {
        // The data source shrinks before the notification, so getItemCount already gives the new
        // count when the RecyclerView asks.
        dataSource.removeItems(listOf(position))
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(position, holder)
    }

    override fun getItemCount(): Int {
        return dataSource.getCount()
    }

    override fun onItemClick(position: Int) {
        observer.onItemClick(position)
    }

    override fun onItemLongClick(view: View, position: Int) {
        observer.onItemLongClick(view, position)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        holder.itemView.run {
            // The holder is the listener; it is cleared on detach, so detached views have no click
            // listeners.
            setOnClickListener(holder)
            setOnLongClickListener(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.run {
            setOnClickListener(null)
            setOnLongClickListener(null)
        }
    }

    /**
     * Moves by adjacent steps: from 2 to 5 calls move (2,3),(3,4),(4,5) and rebinds positions 2..5
     * (count 4); from 5 to 2 calls (5,4),(4,3),(3,2), also count 4 from 2. With from equal to to,
     * no step runs and one position is rebound.
     */
    override fun moveItem(from: Int, to: Int) {
        if (from < to) {
            for (i in from until to)
                dataSource.move(i, i + 1)
            notifyItemRangeChanged(from, to - from + 1)
        } else {
            for (i in from downTo to + 1)
                dataSource.move(i, i - 1)
            notifyItemRangeChanged(to, from - to + 1)
        }
        notifyItemMoved(from, to)
    }

    /**
     * Fills the holder for the given position; subclasses read the item through getItem.
     */
    protected abstract fun bindItem(position: Int, holder: VH)
}
