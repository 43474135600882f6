/*
 * Fills the preview and the input from the intent extras, then keeps the preview's text in step
 * with each edit. "alpha" is read on a 0–255 scale: the default 255 gives full opacity, and 128
 * gives about 0.5. Colour taps and the save button go to listener objects built with this
 * activity. A runnable built with it is posted to the input's queue, so it runs after initView
 * returns.
 */
package com.dalnomex.tools.youmeng.photoedit

import android.graphics.Color
import androidx.core.widget.doAfterTextChanged
import app.photoedit.template.EditTextFocusRunnable
import app.photoedit.template.TextColorPickListener
import app.photoedit.template.TextSaveListener
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmActivity
import com.taltelin.smcqdybfq.R
import com.taltelin.smcqdybfq.databinding.ActivityEditTextBinding

/**
 * Edits the text of a text layer opened with "content", "alpha" and "textColor"; the preview shows
 * the text in its colour and opacity, and done hands the values back to the layer.
 */
class EditTextActivity : MvvmActivity<ActivityEditTextBinding, BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_edit_text

    override fun createViewModel(): BaseViewModel = provideViewModel(BaseViewModel::class.java)

    override fun initView() {
        // A missing "content" becomes empty text in both the preview and the input.
        val content = intent.getStringExtra("content") ?: ""
        binding.previewText.text = content
        binding.previewText.alpha = intent.getIntExtra("alpha", 255) / 255f
        binding.previewText.setTextColor(intent.getIntExtra("textColor", Color.WHITE))
        binding.editText.setText(content)
        // Only the text follows edits. Colour and opacity change only through the colour listener
        // or stay as read from the intent.
        binding.editText.doAfterTextChanged { binding.previewText.text = it }
        binding.colorList.setOnItemClickListener(TextColorPickListener(this))
        binding.btnSave.setOnClickListener(TextSaveListener(this))
        binding.editText.post(EditTextFocusRunnable(this))
    }
}
