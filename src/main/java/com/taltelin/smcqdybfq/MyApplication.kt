/*
 * Application entry point that registers itself as the process-wide instance. At start-up it
 * restores saved video, image and note lists and the app password from PreferenceStore, parsing
 * the lists from JSON with Gson. It then resets MediaFileNamer.saveTarget. The other overrides
 * hand BaseAdApp fixed configuration values.
 */
package com.taltelin.smcqdybfq

import com.taltelin.smcqdybfq.ui.HomeSplashActivity
import com.taltelin.smcqdybfq.ui.MainActivity
import com.google.gson.Gson
import com.hhjz.adlib.base.BaseAdApp
import com.hhjz.pdlib.AppStartPrivacyBuilder
import com.qq.e.R

import app.media.mapping.ImageItemListType
import app.media.mapping.MediaCache
import app.media.mapping.NoteListTypeToken
import app.media.mapping.NoteStore
import app.media.mapping.PreferenceStore
import app.media.mapping.PasswordHolder
import app.media.mapping.AgreementUrls
import app.media.mapping.VideoItemListType
import app.player.release.MediaFileNamer
import app.common.util.AppUtils

open class MyApplication : BaseAdApp() {

    override val appName: String
        get() = resources.getString(R.string.app_name)

    override val noInterActivities: Array<String>?
        get() = null

    override val isDebug: Boolean
        get() = false

    override fun onCreate() {
        super.onCreate()
        // A second Application object in the same process throws IllegalStateException. instance
        // must be set before the loads below, because they call getInstance().
        check(instance == null) { "Not a singleton" }
        instance = this
        AppUtils.init(this)

        // The empty-string default means nothing is stored. The length check then skips Gson, so
        // MediaCache.videoItems keeps its existing value.
        val videoListString = PreferenceStore.get(getInstance(),"videoList","") as String
        if(videoListString.length > 0){
            // The type object from VideoItemListType tells Gson which list element type to build
            // from the JSON.
            MediaCache.videoItems = Gson().fromJson(videoListString,VideoItemListType().type)
        }

        val imageListString = PreferenceStore.get(getInstance(),"imageList","") as String
        if(imageListString.length > 0){
            MediaCache.imageItems = Gson().fromJson(imageListString,ImageItemListType().type)
        }
        // Unlike the lists, the password is always assigned, and it becomes an empty string when
        // none is stored.
        PasswordHolder.password = PreferenceStore.get(getInstance(),"appPassword","") as String

        val noteString = PreferenceStore.get(getInstance(),"noteList","") as String
        if(noteString.length > 0){
            NoteStore.notes = Gson().fromJson(noteString,NoteListTypeToken().type)
        }

        // The saveTarget is reset to 1 every time the process starts.
        MediaFileNamer.saveTarget = 1
    }

    override val secretServiceUrl: String?
        get() = AgreementUrls.getSecretServiceUrl(instance)

    override val userServiceUrl: String?
        get() = AgreementUrls.getUserServiceUrl(instance)

    override val vipServiceUrl: String?
        get() = ""

    override val vipRuleUrl: String?
        get() = ""

    override val defaultVipType: Int
        get() = 0

    override val wxAppId: String?
        get() = null

    override val wxAppSecret: String?
        get() = null

    override val flavor: String
        get() = "huawei"

    override val versionCode: String
        get() = "5"

    override val oneKeyLoginShowPrivacyCheckBox: Boolean
        get() = false

    override val umengFlavor: String
        get() = ""

    override val adFlavor: String
        get() = ""

    override val appStartTheme: AppStartPrivacyBuilder.DialogTheme
        get() = AppStartPrivacyBuilder.DialogTheme.WhiteBgAndBlueBt

    override val mainActivityName: String?
        get() = MainActivity::class.java.simpleName

    override val splashActivityClass: Class<*>?
        get() = HomeSplashActivity::class.java


    override fun getAppPackageName(): String {
        return packageName
    }

    companion object {
        @JvmField
        var instance: MyApplication? = null

        @JvmStatic
        fun getInstance(): MyApplication {
            return instance ?: throw IllegalStateException("Not yet initialized")
        }
    }
}
