package app.dialog2

import android.text.TextUtils
import android.view.View
import app.dialog2.NoteCreateDialog.OnConfirmListener

class NoteConfirmListener(
    private val owner: NoteCreateDialog,
    private val callback: OnConfirmListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // An empty field shows a toast and keeps the dialog open with what was typed; only a
        // complete note closes it.
        val title = if (owner.binding?.etTitle?.text != null) owner.binding?.etTitle?.text.toString() else ""
        val content = if (owner.binding?.etContent?.text != null) owner.binding?.etContent?.text.toString() else ""
        // Title is checked first; with both fields empty only the title prompt shows.
        if (TextUtils.isEmpty(title)) {
            util.ToastUtils.showToast(v.context, "请输入标题")
            return
        }
        if (TextUtils.isEmpty(content)) {
            util.ToastUtils.showToast(v.context, "请输入正文")
            return
        }
        owner.dialog!!.dismiss()
        if (callback != null) {
            callback.onConfirm(title, content)
        }
    }
}
