/*
 * Gathers helpers used from data binding and network code: short toasts, Gson conversion, a click
 * adapter and asynchronous Retrofit calls that report to a RequestCallback.
 */
package util

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.databinding.BindingAdapter
import app.common.util.AppUtils
import app.mvvm.core.binding.command.BindingCommand
import app.net.callback.RequestCallback
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toJson(value: Any): String = Gson().toJson(value)

    /** The onClickCommand adapter: a click runs the command, unless it repeats a fast click. */
    @JvmStatic
    @BindingAdapter(value = ["onClickCommand", "isThrottleFirst"], requireAll = false)
    fun bindCommand(view: View, command: BindingCommand<*>?, isThrottleFirst: Boolean) {
        // Replaces any click listener already on the view. With isThrottleFirst true, every click
        // runs the command. When the attribute is absent it reads as false, and fast repeat clicks
        // are dropped. A missing command makes clicks do nothing.
        view.setOnClickListener {
            if (command != null && (isThrottleFirst || !AppUtils.isFastClick())) {
                command.execute()
            }
        }
    }

    // Ringtone server: calls of app.net.ApiService

    /** The fields as a JSON request body. */
    @JvmStatic
    fun toRequestBody(params: Map<String, Any?>): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(params))

    /**
     * Sends the call; the answer's JSON, read as clazz, goes to onSuccess. A refused answer gives
     * onError its HTTP code, message and body; no answer gives a null code.
     */
    @JvmStatic
    fun request(call: Call<ResponseBody>, callback: RequestCallback?, clazz: Class<*>?) {
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                // A 2xx answer with no body, such as 204, goes to onError with code "204".
                if (response.isSuccessful && body != null) {
                    // string() consumes the body, so it is read once here and the text reused.
                    val text = body.string()
                    // With no class, the raw text is passed on.
                    callback?.onSuccess(if (clazz == null) text else Gson().fromJson(text, clazz))
                } else {
                    callback?.onError(response.code().toString(), response.message(), response.errorBody()?.string())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The code is null so callers can tell a failed connection from a refused answer.
                callback?.onError(null, t.message, t.toString())
            }
        })
    }

    /** request for calls whose answer nobody reads. */
    @JvmStatic
    fun launchRequest(call: Call<ResponseBody>, callback: RequestCallback?, clazz: Class<*>?) =
        request(call, callback, clazz)
}
