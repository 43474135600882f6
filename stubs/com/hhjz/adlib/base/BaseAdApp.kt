/*
 * Stand-in for the ad SDK's application base com.hhjz.adlib.base.BaseAdApp (not served by any
 * registry). It loads no ads: it keeps the app's configuration values and, as the SDK does once
 * the privacy agreement stands, calls AgreeListener.agree() on the activity named mainActivityName
 * when that activity is created.
 */
package com.hhjz.adlib.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hhjz.pdlib.AppStartPrivacyBuilder

abstract class BaseAdApp : Application() {
    abstract val appName: String
    abstract val noInterActivities: Array<String>?
    abstract val isDebug: Boolean
    abstract val secretServiceUrl: String?
    abstract val userServiceUrl: String?
    abstract val vipServiceUrl: String?
    abstract val vipRuleUrl: String?
    abstract val defaultVipType: Int
    abstract val wxAppId: String?
    abstract val wxAppSecret: String?
    abstract val flavor: String
    abstract val versionCode: String
    abstract val oneKeyLoginShowPrivacyCheckBox: Boolean
    abstract val umengFlavor: String
    abstract val adFlavor: String
    abstract val appStartTheme: AppStartPrivacyBuilder.DialogTheme
    abstract val mainActivityName: String?
    abstract val splashActivityClass: Class<*>?

    abstract fun getAppPackageName(): String

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity.javaClass.simpleName == mainActivityName && activity is AppStartPrivacyBuilder.AgreeListener) {
                    activity.agree()
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
