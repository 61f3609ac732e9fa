/*
 * Shows a titled multi-choice list whose initial checks come from the fragment arguments and
 * reports the user's choice through resultListener. onCreateDialog builds the per-row check state,
 * the item clicks update it, and onSaveInstanceState writes it back so a recreated dialog keeps
 * the user's edits instead of the initial indices. The listener gets the OK result, the neutral
 * press, cancel and dismiss, and it has to be supplied through onProgress.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import unnamed.AndroidExtensionsKt.getBooleanArg
import unnamed.AndroidExtensionsKt.getIntArrayArg
import unnamed.AndroidExtensionsKt.getStringArg
import unnamed.AndroidExtensionsKt.getStringArgOrNull
import unnamed.AndroidExtensionsKt.getStringArrayArg

class MultiChoiceDialogFragment : DialogFragment(), ProgressView {
        companion object Factory {
                    /**
                     * Every value goes into the arguments bundle under a fixed key, which the lazy
                     * properties below read back. A null neutralButtonName is stored as is and
                     * means no neutral button.
                     */
                    fun newInstance(title: String, listNames: List<String>, selectedIndices: IntArray, neutralButtonName:String?, isCancelable:Boolean) : MultiChoiceDialogFragment
                    {
                        val dialogFragment = MultiChoiceDialogFragment()

                        val bundle = Bundle()
                        bundle.putString("CMLDF.AT", title)
                        bundle.putStringArray("CMLDF.AN", listNames.toTypedArray())
                        bundle.putIntArray("CMLDF.ASI", selectedIndices)
                        bundle.putString("CMLDF.NB", neutralButtonName)
                        bundle.putBoolean("CMLDF.ISC", isCancelable)

                        dialogFragment.arguments = bundle

                        return dialogFragment
                    }
        }

        // Values are read from the fragment arguments on first access
        private val title:String by lazy { getStringArg(this, "CMLDF.AT") }
        private val listNames:Array<String> by lazy { getStringArrayArg(this, "CMLDF.AN") }
        private val selectedIds:IntArray by lazy { getIntArrayArg(this, "CMLDF.ASI") }
        private val neutralButtonName:String? by lazy { getStringArgOrNull(this, "CMLDF.NB") }
        private val canCancel:Boolean by lazy { getBooleanArg(this, "CMLDF.ISC") }

        /**
         * Holds one flag per row and is rebuilt in onCreateDialog, so its size follows listNames
         * or the saved array.
         */
        private var isSelectedList = mutableListOf<Boolean>()

        /**
         * This listener is not written to any bundle, so after recreation it stays null until
         * onProgress is called again.
         */
        var resultListener:DialogListener2? = null
            private set

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            resultListener?.onCancel(this)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
        {
            val context = getContext()!!

            // On a fresh start a row is checked when its index is in selectedIds, so names [A,B,C]
            // with ids [2,7] give [false,false,true] and out-of-range ids are ignored. After
            // recreation the saved 0/1 array is used instead, so [0,1,0] gives [false,true,false].
            isSelectedList = (
                    if (savedInstanceState != null)
                        savedInstanceState.getIntArray("CMLDF.ASI")!!.map { it>0 }
            else
                listNames.mapIndexed { i,_ -> selectedIds.contains(i) }
                    ).toMutableList()

                    val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(listNames, isSelectedList.toBooleanArray()) { di, id, isSelected ->
                        isSelectedList[id] = isSelected
                }
                .setCancelable(canCancel)
                .setPositiveButton(R.string.ok) { _, _ ->
                        val selectedItems = isSelectedList.mapIndexed { i,s -> if (s) i else null }.filterNotNull()
                         // Only the indices of checked rows are reported, in ascending order, so
                         // [true,false,true] is sent as [0,2], and an empty array is sent when
                         // nothing is checked.
                         resultListener?.onRequestPermissionsResult(this, selectedItems.toIntArray())
                }

            val neutralButton = neutralButtonName
            if (neutralButton != null)
                builder.setNeutralButton(neutralButton) { _, _ ->
                    resultListener?.onShow(this)
                }


            // The fragment's cancelable flag and setCanceledOnTouchOutside both follow the same
            // argument, so back presses and outside taps are either both allowed or both blocked.
            isCancelable = canCancel

            val instance = builder.create().apply { setCanceledOnTouchOutside(canCancel) }
            return instance
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            resultListener?.onDismiss(this)
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            // Booleans are stored as 1 and 0 because the restore path in onCreateDialog reads them
            // back with it > 0.
            outState.putIntArray("CMLDF.ASI", isSelectedList.map { if (it) 1 else 0 }.toIntArray())
        }

        override fun onProgress(listener: DialogListener2?) {
            resultListener = listener
        }
}
