package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.taltelin.smcqdybfq.R

/**
 * A centred message with cancel and confirm buttons. An empty title is hidden; a button whose text
 * is empty keeps the layout's word.
 */
class ConfirmDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val cancelText: String,
    private val confirmText: String,
    darkStyle: Boolean,
    singleStyle: Boolean,
    private val listener: ConfirmCallback
) : Dialog(context) {

    interface ConfirmCallback {
        fun onConfirm()
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleView = requireViewById<TextView>(R.id.tv_title)
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        requireViewById<TextView>(R.id.tv_content).text = content
        val cancel = requireViewById<TextView>(R.id.cancel_btn)
        if (cancelText.isNotEmpty()) cancel.text = cancelText
        val sure = requireViewById<TextView>(R.id.sure_btn)
        if (confirmText.isNotEmpty()) sure.text = confirmText
        cancel.setOnClickListener {
            dismiss()
            listener.onCancel()
        }
        sure.setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
    }
}
