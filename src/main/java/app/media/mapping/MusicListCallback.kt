/*
 * Stores a successful MusicListBean in MusicListCache under its type, then passes its list to the
 * callback; errors are only logged.
 */
package app.media.mapping

import android.util.Log
import app.net.callback.RequestCallback
import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.bean.MusicListBean

/**
 * 请求所有音乐的回调
 */
class MusicListCallback(
    private val type: Int,
    private val callback: (List<MusicBean>) -> Unit
) : RequestCallback {
    override fun onError(errorCode: String?, errorMsg: String?, detail: String?) {
        Log.d("GetMusicHelper", "onError: $errorCode $errorMsg")
    }

    /**
     * Any other result type is ignored and the callback is not called.
     */
    override fun onSuccess(result: Any?) {
        if (result is MusicListBean) {
            MusicListCache.musicListMap[type] = result
            callback.invoke(result.list)
        }
    }
}
