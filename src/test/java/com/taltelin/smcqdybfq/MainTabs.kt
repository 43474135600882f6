/*
 * Puts a fragment on the main screen's page the way a tab switch does: it stores the fragment in
 * MainActivity's matching field, hides the current fragment, adds the new one under its class name
 * and makes it current. A fragment of any other class is shown but stored in no field.
 */
package com.taltelin.smcqdybfq

import androidx.fragment.app.Fragment
import com.taltelin.smcqdybfq.ui.MainActivity
import com.taltelin.smcqdybfq.ui.fragment.Fragment3
import com.taltelin.smcqdybfq.ui.fragment.Fragment4
import com.taltelin.smcqdybfq.ui.home.HomeFragment

/**
 * A tab the flavour constant hides (HomeFragment, Fragment3, Fragment4), shown in the main screen's
 * page as MainTabChangedObserver shows a tab: kept in the screen's field for it, the shown tab hidden.
 */
object MainTabs {
    fun show(main: MainActivity, fragment: Fragment) {
        when (fragment) {
            is HomeFragment -> main.homeFragment = fragment
            is Fragment3 -> main.fragment3 = fragment
            is Fragment4 -> main.fragment4 = fragment
        }
        val tx = main.mFragmentManager!!.beginTransaction()
        main.currentFragment?.let { tx.hide(it) }
        // commitAllowingStateLoss does not throw after the activity has saved its state; the
        // commit runs later on the main looper, so callers settle it before they look.
        tx.add(R.id.frameLayout, fragment, fragment.javaClass.simpleName).commitAllowingStateLoss()
        main.currentFragment = fragment
    }
}
