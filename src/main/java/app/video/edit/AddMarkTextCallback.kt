/*
 * When the mark-text dialog is confirmed, builds a StickerTextView with the entered text and
 * colour and adds it to containerFrame. It then sets resultLiveData to 6 for the activity's
 * observers.
 */
package app.video.edit

import com.dalnomex.tools.videoedit.AddMarkActivity
import app.videoedit.ui.dialog.MarkTextDialog
import com.dalnomex.tools.videoedit.weight.myaddmark.StickerTextView

class AddMarkTextCallback(private val activity: AddMarkActivity) :MarkTextDialog.OnTextConfirmListener{
    override fun onConfirm(content: String, color: Int) {
        val textView = StickerTextView(activity, StickerDefaults.DEFAULT_STYLE).apply {
            setText(content)
            setTextColor(color)
        }
        // Added without explicit layout params, so the container's default params apply.
        activity.viewDataBinding.containerFrame.addView(textView)
        activity.viewModel.resultLiveData.value = 6
    }
}
