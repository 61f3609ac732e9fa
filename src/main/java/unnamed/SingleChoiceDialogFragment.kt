/*
 * Shows an alert dialog with a single-choice list. Its title, items, preselected index and
 * optional neutral button are read lazily from the arguments bundle that newInstance writes, so
 * the keys in both places must match. Choices, the neutral button and every dismissal are reported
 * to a listener set through showItem. The listener is not part of the bundle, so a recreated
 * fragment has none until showItem is called again.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import unnamed.AndroidExtensionsKt.getIntArg
import unnamed.AndroidExtensionsKt.getStringArg
import unnamed.AndroidExtensionsKt.getStringArgOrNull
import unnamed.AndroidExtensionsKt.getStringArrayArg

class SingleChoiceDialogFragment : DialogFragment(), ItemListView {

    var listener: SubfolderDialogListener? = null
        private set

    private val title: String by lazy { getStringArg(this, "CLDF2.TTL") }
    private val listNames: Array<String> by lazy { getStringArrayArg(this, "CLDF2.IN") }
    private val defaultItemPos: Int by lazy { getIntArg(this, "CLDF2.DIP") }
    private val neutralButtonName: String? by lazy { getStringArgOrNull(this,"CLDF2.NB") }

    override fun showItem(listener: SubfolderDialogListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.context!!
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(listNames, defaultItemPos) { _, which ->
                listener?.onItemClick(this, which)
                // The dialog closes right after an item is reported, which also triggers
                // onDismiss.
                dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
        if (neutralButtonName != null) {
            // Clicking the neutral button reports a new-folder request; AlertDialog buttons close
            // the dialog, so onDismiss follows.
            builder.setNeutralButton(neutralButtonName!!) { _, _ ->
                listener?.onNewFolderRequested(this)
            }
        }

        val dialog = builder.create()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every way the dialog closes, including after a selection or a cancel.
        listener?.onSubfolderDialogDismissed(this)
    }

    companion object {
        fun newInstance(title: String, listNames: List<String>, defaultItemPos: Int, neutralButtonName: String?): SingleChoiceDialogFragment {
            val fragment = SingleChoiceDialogFragment()
            val bundle = Bundle()
            bundle.putString("CLDF2.TTL", title)
            bundle.putStringArray("CLDF2.IN", listNames.toTypedArray())
            bundle.putInt("CLDF2.DIP", defaultItemPos)
            bundle.putString("CLDF2.NB", neutralButtonName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
