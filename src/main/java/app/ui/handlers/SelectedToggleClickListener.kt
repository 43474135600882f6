/*
 * Sets a view's selected state behind a password. Selecting happens at once, while deselecting
 * happens only in the SetPasswordActivity callback that runs after the password is entered.
 */
package app.ui.handlers

import android.view.View
import app.media.mapping.PasswordHolder
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

object SelectedToggleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        var isNotEmpty = PasswordHolder.password.isNotEmpty()
        if (isNotEmpty) {
            if (!v.isSelected) {
            v.isSelected = true
        } else {
            SetPasswordActivity.start(v.context, false){
                v.isSelected = false
            }
        }
        } else {
            // An empty password never changes the selected state.
            SetPasswordActivity.start(v.context, true)
        }

    }

}
