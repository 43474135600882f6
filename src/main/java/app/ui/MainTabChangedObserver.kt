/*
 * Switches the main screen's visible page when the observed tab index changes, and may show an
 * interstitial ad. Each tab's fragment is created on first use and kept in a MainActivity field,
 * so going back to a tab reuses the same instance. currentFragment records the visible fragment,
 * and each switch hides it by reference, so it must stay in step with the FragmentManager. The
 * backHintEnabled flag suppresses the ad for one change.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.taltelin.smcqdybfq.ui.MainActivity
import com.taltelin.smcqdybfq.ui.fragment.Fragment2
import com.taltelin.smcqdybfq.ui.fragment.Fragment3
import com.taltelin.smcqdybfq.ui.fragment.Fragment4
import com.taltelin.smcqdybfq.ui.fragment.FragmentTools
import com.taltelin.smcqdybfq.ui.home.HomeFragment
import com.taltelin.smcqdybfq.ui.home.HomeHuaweiFragment
import com.taltelin.smcqdybfq.ui.mine.MineFragment
import com.hhjz.adlib.HHADSDK
import com.hhjz.adlib.R
import app.common.util.AppUtils
import app.media.mapping.InsertAdCallback
import app.media.mapping.InsertAdManager

class MainTabChangedObserver(private val activity: MainActivity) : Observer<Any> {

    override fun onChanged(value: Any?) {
        var targetFragment: Fragment? = null
        // The value must be an Int, or the cast throws; an index outside 0 to 4 leaves
        // targetFragment null, and then nothing below runs.
        when (value as Int) {
            0 -> {
                // Channel check: the huawei build shows its own home page
                if ("huawei" == "huawei") {
                    if (activity.homeHuaweiFragment == null) {
                        activity.homeHuaweiFragment = HomeHuaweiFragment()
                    }
                    targetFragment = activity.homeHuaweiFragment
                } else {
                    if (activity.homeFragment == null) {
                        activity.homeFragment = HomeFragment()
                    }
                    targetFragment = activity.homeFragment
                }
            }

            1 -> {
                if (activity.fragment2 == null) {
                    activity.fragment2 = Fragment2()
                }
                targetFragment = activity.fragment2
            }

            2 -> {
                if ("huawei" == "huawei") {
                    if (activity.fragmentTools == null) {
                        activity.fragmentTools = FragmentTools()
                    }
                    targetFragment = activity.fragmentTools
                } else {
                    if (activity.fragment3 == null) {
                        activity.fragment3 = Fragment3()
                    }
                    targetFragment = activity.fragment3
                }
            }

            3 -> {
                if (activity.fragment4 == null) {
                    activity.fragment4 = Fragment4()
                }
                targetFragment = activity.fragment4
            }

            4 -> {
                if (activity.mineFragment == null) {
                    activity.mineFragment = MineFragment()
                }
                targetFragment = activity.mineFragment
            }
        }

        if (targetFragment != null) {
            val currentFragment = activity.currentFragment
            // Reselecting the visible tab skips the transaction, but the ad step below still runs.
            if (currentFragment != null && currentFragment !== targetFragment) {
                var tx = activity.mFragmentManager!!.beginTransaction()
                targetFragment?.let {
                    // A fragment that is already added is only shown again, because
                    // FragmentManager rejects adding the same fragment twice.
                    if (it.isAdded) {
                        tx.hide(activity.currentFragment!!)
                            .show(it)
                            .commitAllowingStateLoss()
                    } else {
                        tx.hide(activity.currentFragment!!)
                            .add(R.id.frameLayout, it, it.javaClass.simpleName)
                            .commitAllowingStateLoss()
                    }
                }
                activity.currentFragment = targetFragment
            } else if (currentFragment == null) {
                var tx = activity.mFragmentManager!!.beginTransaction()
                targetFragment?.let {
                    tx.add(R.id.frameLayout, it, it.javaClass.simpleName)
                        .commit()
                }
                activity.currentFragment = targetFragment
            }
            if (!activity.backHintEnabled) {
                val adManager = InsertAdManager.getInstance()
                // Tab index shifted by four, e.g. tab 2 gives 6, which AppUtils.concat joins with
                // "cp" to build the id passed to loadInner.
                val event = 4 + value
                val currentTimeMillis = System.currentTimeMillis()
                // Throttle shared through InsertAdManager: if the last show was at 10000 ms, a
                // switch at 10400 is skipped (400 is not over 500) and a switch at 10501 loads an
                // ad. The time is stored before loading, so a failed load still counts.
                if (currentTimeMillis - adManager.lastShowTime > 500) {
                    adManager.lastShowTime = currentTimeMillis
                    HHADSDK.loadInner(
                        activity, AppUtils.concat("cp", event), "首页点击TAB切换展示插屏",
                        InsertAdCallback(adManager, null)
                    )
                }
            }
            // Cleared whether or not an ad was attempted, so a raised flag suppresses exactly one
            // tab change.
            activity.backHintEnabled = false
        }
    }
}
