/*
 * Confirms the watermark dialog. Non-empty text is sent with the parsed color at the adapter's
 * selected index to the dialog's listener, and the dialog closes. Empty text only shows a prompt
 * toast.
 */
package app.videoedit.ui.dialog

import android.graphics.Color
import android.view.View
import android.widget.TextView
import util.ToastUtils

class WatermarkConfirmListener(private val input: TextView, private val owner: MarkTextDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val text = input.text.toString()
        if (text.isNotEmpty()) {
            val color = Color.parseColor(owner.colors[owner.colorAdapter!!.selectedIndex])
            owner.listener.onConfirm(text, color)
            owner.dismiss()
        } else {
            ToastUtils.showToast(owner.context, "请输入水印内容")
        }
    }
}
