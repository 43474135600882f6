/*
 * One nullable field, where null means no list at all, which is different from an empty one.
 */
package com.taltelin.smcqdybfq.bean

/**
 * The saved play list, stored as JSON under JUZHEN_Account_DATA/audioPlayList.
 */
class AudioHistoryData {
    var list: List<MusicBean>? = null
}
