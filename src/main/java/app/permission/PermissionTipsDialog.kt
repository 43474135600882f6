/*
 * A dialog fragment showing one message, passed through its arguments so it survives the fragment
 * being recreated.
 */
package app.permission

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** Explains why a permission is asked for, while the system prompt is up. */
class PermissionTipsDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("tips")).create()

    companion object {
        // onCreateDialog reads the text back under the same "tips" key; requireArguments throws if
        // the fragment is built without this factory.
        fun newInstance(tips: String) = PermissionTipsDialog().apply { arguments = Bundle().apply { putString("tips", tips) } }
    }
}
