package app.media.mapping

import com.taltelin.smcqdybfq.MyApplication

/** The privacy-policy and user-agreement pages, shipped with the app as assets. */
object AgreementUrls {

    @JvmStatic
    fun getSecretServiceUrl(app: MyApplication?): String? = "file:///android_asset/privacy_policy.html"

    @JvmStatic
    fun getUserServiceUrl(app: MyApplication?): String? = "file:///android_asset/user_agreement.html"
}
