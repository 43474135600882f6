package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.taltelin.smcqdybfq.R

/**
 * A one-line text input with cancel and confirm; confirm hands the text as typed to callback. An
 * empty title is hidden.
 */
class InputDialog(
    context: Context,
    private val title: String,
    private val text: String,
    private val hint: String,
    private val callback: (String) -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleView = requireViewById<TextView>(R.id.tv_title)
        titleView.text = title
        titleView.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        val input = requireViewById<EditText>(R.id.et_input)
        input.setText(text)
        input.hint = hint
        requireViewById<View>(R.id.cancel_btn).setOnClickListener { dismiss() }
        requireViewById<View>(R.id.sure_btn).setOnClickListener {
            dismiss()
            callback(input.text.toString())
        }
    }
}
