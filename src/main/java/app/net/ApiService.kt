/*
 * A Retrofit interface with two POST endpoints; each sends a raw request body and returns the
 * undecoded response body for the caller to parse.
 */
package app.net

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The ringtone server. Both take a JSON body (ToastUtils.toRequestBody).
 */
interface ApiService {
    @POST("getMusicList")
    fun getMusicList(@Body body: RequestBody): Call<ResponseBody>

    @POST("reportOperation")
    fun reportOperation(@Body body: RequestBody): Call<ResponseBody>
}
