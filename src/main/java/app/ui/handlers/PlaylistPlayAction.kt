/*
 * Plays a random track from a fetched list. The whole list is stored as JSON under audioPlayList
 * in the JUZHEN_Account_DATA preferences, and then PlayMusicActivity opens with the chosen track
 * as the data extra.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import com.taltelin.smcqdybfq.bean.AudioHistoryData
import com.taltelin.smcqdybfq.bean.MusicBean
import com.taltelin.smcqdybfq.ui.PlayMusicActivity
import com.taltelin.smcqdybfq.ui.fragment.Fragment2
import util.ToastUtils
import kotlin.random.Random

class PlaylistPlayAction(val fragment: Fragment2) : (List<MusicBean>?) -> Unit {
    override fun invoke(remoteTracks: List<MusicBean>?) {
        // A null or empty list only shows a toast and starts nothing.
        if (remoteTracks.isNullOrEmpty()) {
            ToastUtils.showToast(fragment.requireActivity(), "正在获取歌曲列表,请稍后")
            return
        }

        // Random.nextInt(size) gives 0 to size-1, so five tracks give an index from 0 to 4.
        val track = remoteTracks[Random.nextInt(remoteTracks.size)]

        with(fragment.requireActivity()) {
            val data = AudioHistoryData().apply {
                list = remoteTracks 
            }
            
            getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE)
                .edit()
                .putString("audioPlayList", ToastUtils.toJson(data))
                .commit()

            startActivity(Intent(this,PlayMusicActivity::class.java).apply {
                putExtra("data", track)
            })
        }
    }
}
