/*
 * Inflates the permission layout and, once the view exists, hands this dialog to the close and
 * confirm click listeners. confirmListener is a plain public field that callers can set. It is
 * typed as a fun interface, so Kotlin callers may pass a lambda.
 */
package com.taltelin.smcqdybfq.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog2.PermissionCheckCloseListener
import app.dialog2.PermissionCheckConfirmListener
import com.taltelin.smcqdybfq.R

/** Tells that a permission was denied before and offers to open the settings where it is granted. */
class PermissionCheckDialog : DialogFragment() {

    fun interface OnConfirmListener {
        fun onConfirm()
    }

    @JvmField
    var confirmListener: OnConfirmListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_permission_check, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout lacks the id, so a renamed button fails when the
        // dialog opens rather than silently doing nothing.
        view.requireViewById<View>(R.id.tvCheckClose).setOnClickListener(PermissionCheckCloseListener(this))
        view.requireViewById<View>(R.id.tvCheckConfirm).setOnClickListener(PermissionCheckConfirmListener(this))
    }
}
