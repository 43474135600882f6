package com.taltelin.smcqdybfq.bean

/**
 * The ringtone server's answer to getMusicList: one page of a category.
 */
class MusicListBean(var list: List<MusicBean> = ArrayList())
