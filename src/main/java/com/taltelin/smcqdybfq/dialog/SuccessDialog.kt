/*
 * Shows a success dialog whose single button is wired to SuccessDismissListener, and reports every
 * dismissal through an optional callback. The layout is inflated in onCreateView, but window
 * styling waits for onStart, when the dialog's window is available.
 */
package com.taltelin.smcqdybfq.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.taltelin.smcqdybfq.R

import app.dialog2.SuccessDismissListener

class SuccessDialog : DialogFragment() {

    /**
     * This is invoked from onDismiss after the fragment's own handling, so it runs on any
     * dismissal path, such as the back key or a dismiss() call.
     */
    var dismissCallback: (() -> Unit)? = null
    private lateinit var textView: TextView
    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.success_dialog, container, false)
        textView = view.findViewById(R.id.success_button)!!
        textView.setOnClickListener(SuccessDismissListener(this))
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Taps outside no longer close the dialog, but the back key still can, because
            // cancelable is left at its default.
            setCanceledOnTouchOutside(false)

            // 设置背景为透明
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置窗口背景为透明
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
            }
        }
    }

}
