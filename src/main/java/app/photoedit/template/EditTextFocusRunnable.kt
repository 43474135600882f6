/*
 * Prepares the editor's input field for typing: it selects all of its text, makes it focusable,
 * focuses it and forces the soft keyboard open.
 */
package app.photoedit.template

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.Utils
import com.dalnomex.tools.youmeng.photoedit.EditTextActivity

class EditTextFocusRunnable(private val activity: EditTextActivity) : Runnable {
  override fun run() {
    activity.run {
      binding.editText.selectAll()
      val editText: View = binding.editText
      val inputMethodManager =
          Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      editText.isFocusable = true
      editText.isFocusableInTouchMode = true
      // Focus has to come first, because showSoftInput only opens the keyboard for the view that
      // holds focus.
      editText.requestFocus()
      inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }
  }
}
