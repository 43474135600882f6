/*
 * Holds the last MusicListBean received per type, filled by MusicListCallback.
 */
package app.media.mapping

import com.taltelin.smcqdybfq.bean.MusicListBean

/**
 * 按类型缓存的音乐列表
 */
object MusicListCache {
    val musicListMap = mutableMapOf<Int, MusicListBean>()
}
