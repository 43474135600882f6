/*
 * Inflates lay_lock_view into this layout and attaches a LockViewClickListener, built around this
 * view, to the tvLock text view.
 */
package com.taltelin.smcqdybfq.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.view.handlers.LockViewClickListener
import com.taltelin.smcqdybfq.R

class LockView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Does nothing until a caller assigns a handler.
     */
    var lockClick: () -> Unit = {}
    private var lockButton: TextView? = null

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        inflate(context, R.layout.lay_lock_view, this)
        lockButton = findViewById(R.id.tvLock)
        lockButton?.setOnClickListener(LockViewClickListener(this))

    }

}
