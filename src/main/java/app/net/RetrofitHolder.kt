/*
 * Builds the ApiService on first use only, so the base URL is read at that moment and not before.
 */
package app.net

import android.os.Handler
import android.os.Looper
import app.common.util.AppUtils
import com.taltelin.smcqdybfq.R
import retrofit2.Retrofit

/**
 * The ringtone server's client. Its address is the string ringtone_server_url, or the system
 * property of that name when set. Answers are delivered on the main thread.
 */
object RetrofitHolder {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads build one client, and a
     * property set later is not seen.
     */
    val service: Lazy<ApiService> = lazy {
        // Each answer is posted to a new main-looper handler, so enqueue callbacks may touch views
        // directly.
        Retrofit.Builder()
            .baseUrl(System.getProperty("ringtone_server_url") ?: AppUtils.getAppContext().getString(R.string.ringtone_server_url))
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiService::class.java)
    }

    val apiService: ApiService
        get() = service.value
}
