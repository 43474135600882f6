/*
 * Copies the given number to the clipboard as plain text under the fixed clip label Label, then
 * toasts a message naming the label parameter.
 */
package app.ui.mine.click

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.taltelin.smcqdybfq.ui.mine.MineFragment
import util.ToastUtils

class CopyNumberClick(
    private val fragment: MineFragment,
    private val number: String,
    private val label: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // clicked.
        val clipboard =
            fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", number)
        clipboard.setPrimaryClip(clip)
        ToastUtils.showToast(fragment.requireActivity(), "已将${label}复制到粘贴板")
    }
}
