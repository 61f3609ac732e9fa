/*
 * Shows a fixed-shape list of strings from a SortableList in a RecyclerView, and picks one of four
 * row layouts purely by position. onCreateViewHolder maps the view type back through
 * ItemType.fromValue to a layout, and every layout must hold a TextView with id abouttext for
 * AboutViewHolder. Row 4 is bound through HtmlKt.toClickableText with this adapter passed in, and
 * onClick hands the tapped TextView's text to the listener given to setListener.
 */
package unnamed

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class AboutAdapter(context: Context, private val dataSource: SortableList<String>) : RecyclerView.Adapter<AboutAdapter.AboutViewHolder>(), View.OnClickListener {
    private val inflater: LayoutInflater
    private var listener: AboutView.Listener? = null

    /**
     * The checks run in order, so 8 wins over the odd/even rule and 0 and 10 win over both: 3 and
     * 9 give ListCaption, 8 gives CommentsTitle and 6 gives ListText.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 || position == 10) {
            ItemType.Title.value
        } else if (position == 8) {
            ItemType.CommentsTitle.value
        } else if (position % 2 != 0) {
            ItemType.ListCaption.value
        } else {
            ItemType.ListText.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutViewHolder {
        val layoutId: Int
		val type = ItemType.Companion.fromValue(viewType)
        when (type) {
           ItemType.Title -> layoutId = R.layout.listitem_title
           ItemType.CommentsTitle -> layoutId = R.layout.listitem_comment_title
           ItemType.ListCaption -> layoutId = R.layout.listitem_caption
           ItemType.ListText -> layoutId = R.layout.listitem_listtext
		   else -> throw NoWhenBranchMatchedException()
        }
        val view = inflater.inflate(layoutId, parent, false)
        return AboutViewHolder(view)
    }

    override fun onBindViewHolder(holder: AboutViewHolder, position: Int) {
        val item = getItem(position)
        val textView = holder.textView

        if (position == 4) {
            val linkedText = HtmlKt.toClickableText("<u><gslink>$item</gslink></u>", this)
            textView.text = linkedText
            // Without LinkMovementMethod the TextView does not react to taps on its link spans.
            textView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            textView.text = item
        }
    }

    private fun getItem(position: Int): String {
        return dataSource.getItem(position)
    }

    override fun getItemCount(): Int {
        return dataSource.count
    }

    fun setListener(listener: AboutView.Listener?) {
        this.listener = listener
    }

    /**
     * Views that are not a TextView are ignored, and with no listener set a tap does nothing.
     */
    override fun onClick(v: View?) {
        val textView = v as? TextView ?: return
		
        listener?.onLangSelected(textView.text.toString())
    }

    enum class ItemType private constructor(val value: Int) {
        Title(1),
        CommentsTitle(2),
        ListCaption(3),
        ListText(4);

        companion object {

            /**
             * An int with no matching type ends in a NullPointerException, not a null result.
             */
            fun fromValue(value: Int): ItemType {
                for (type in ItemType.values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                throw NullPointerException()
            }
        }

    }

    class AboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textView: TextView

        init {
            // Throws if the inflated layout has no abouttext view.
            textView = itemView.findViewById<TextView>(R.id.abouttext)!!
        }

    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


}
