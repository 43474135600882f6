package app.ui.handlers

import android.view.View
import app.media.mapping.SharedTextHolder
import com.taltelin.smcqdybfq.ui.SetPasswordActivity

object SelectedToggleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        var isNotEmpty = SharedTextHolder.sharedText.isNotEmpty()
        if (isNotEmpty) {
            // Selecting needs no password; clearing the selection happens only in the
            // SetPasswordActivity callback.
            if (!v.isSelected) {
            v.isSelected = true
        } else {
            SetPasswordActivity.start(v.context, false){
                v.isSelected = false
            }
        }
        } else {
            // An empty sharedText never changes the selected state.
            SetPasswordActivity.start(v.context, true)
        }

    }

}
