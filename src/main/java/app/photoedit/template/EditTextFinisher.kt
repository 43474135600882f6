/*
 * Runnable that closes the given text-editing activity when it runs.
 */
package app.photoedit.template

import com.dalnomex.tools.youmeng.photoedit.EditTextActivity

class EditTextFinisher(private val activity: EditTextActivity) : Runnable {
  override fun run() {
    activity.finish()
  }
}
