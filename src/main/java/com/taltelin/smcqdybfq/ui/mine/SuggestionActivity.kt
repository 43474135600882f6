/*
 * Validates the feedback box on submit and closes the screen; the text itself is not used after
 * the check.
 */
package com.taltelin.smcqdybfq.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.taltelin.smcqdybfq.R
import util.ToastUtils

/**
 * Feedback: a text box and a submit button. An empty text is refused; otherwise the user is
 * thanked and the screen closes (there is no server to send it to).
 */
class SuggestionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion)
        val input = requireViewById<EditText>(R.id.etSuggestion)
        requireViewById<View>(R.id.tvSubmit).setOnClickListener {
            // isBlank refuses text made only of spaces or line breaks, as well as empty text.
            if (input.text.isBlank()) {
                ToastUtils.showToast(this, "请输入您的建议")
            } else {
                ToastUtils.showToast(this, "感谢您的反馈")
                // The toast is shown before finish and stays visible after the screen closes.
                finish()
            }
        }
    }
}
