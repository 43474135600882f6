package com.taltelin.smcqdybfq.bean

import java.io.Serializable

/**
 * One track of the ringtone server's list. Serializable so it travels as an intent or broadcast
 * extra; every field has a default so Gson can build it.
 */
class MusicBean(
    var id: Int = 0,
    var muTitle: String = "",
    var signer: String = "",
    var audioUrl: String? = null
) : Serializable
