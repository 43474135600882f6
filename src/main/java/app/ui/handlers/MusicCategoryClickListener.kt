/*
 * Click handler that loads the music list for a category and passes it to a PlaylistPlayAction for
 * the fragment. The clicked view is looked up in idMap to get the category id. A list already in
 * MusicListCache.musicListMap is used at once. Otherwise the first page of 20 is requested and the
 * response goes to MusicListCallback.
 */
package app.ui.handlers

import android.view.View
import app.media.mapping.MusicListCache
import app.media.mapping.MusicListCallback
import com.taltelin.smcqdybfq.bean.MusicListBean
import com.taltelin.smcqdybfq.ui.fragment.Fragment2
import util.ToastUtils
import app.net.RetrofitHolder
import java.util.HashMap

class MusicCategoryClickListener(
    private val idMap: Map<View, Int>,
    private val fragment: Fragment2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A view that is not a key in idMap makes this throw NullPointerException.
        val id = idMap[v]!!
        val onComplete = PlaylistPlayAction(fragment)
        val cache = MusicListCache.musicListMap
        if (cache[id] != null) {
            onComplete.invoke(cache[id]!!.list)
        } else {
            val listCallback = MusicListCallback(id, onComplete)
            val map = HashMap<String, Any>()
            map["type"] = id
            map["page"] = 0
            map["pageSize"] = 20
            ToastUtils.request(
                RetrofitHolder.apiService.getMusicList(ToastUtils.toRequestBody(map)),
                listCallback,
                MusicListBean::class.java
            )
        }
    }
}
