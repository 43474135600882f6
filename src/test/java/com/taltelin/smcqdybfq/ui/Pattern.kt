/*
 * Opens the gesture password screen from a given intent and simulates one finger stroke across its
 * dot views, for the tests that need a pattern drawn.
 */
package com.taltelin.smcqdybfq.ui

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The gesture password screen a row or button started, and a finger drawn on its dots. */
object Pattern {
    fun open(intent: Intent): SetPasswordActivity {
        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
        // Runs posted main-looper work so the dots are laid out before a stroke reads their
        // bounds.
        ShadowLooper.idleMainLooper()
        return screen
    }

    /** Pressed on the centre of dot [dots] first, moved through the centres of the others, lifted on the last. */
    fun draw(screen: SetPasswordActivity, vararg dots: Int) {
        val view = screen.mViewDataBinding.lockView
        val time = SystemClock.uptimeMillis()
        // Every event reuses one timestamp and aims at the centre of child number dot of lockView.
        fun touch(action: Int, dot: Int) = view.getChildAt(dot).let {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, (it.left + it.right) / 2f, (it.top + it.bottom) / 2f, 0))
        }
        dots.forEachIndexed { i, dot -> touch(if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, dot) }
        // The UP event repeats the last dot's centre, so a single dot gives DOWN then UP on that
        // dot.
        touch(MotionEvent.ACTION_UP, dots.last())
    }
}
