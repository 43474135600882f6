/*
 * Note entry with title, content and lock flag. Each instance gets a fresh random UUID string as
 * its id unless one is passed in.
 */
package com.taltelin.smcqdybfq.bean

import java.util.UUID

import com.chad.library.adapter.base.entity.MultiItemEntity

class NoteItem (var id:String = UUID.randomUUID().toString(), var title:String = "", var content:String = "",var isLock:Boolean = false) : MultiItemEntity {
    override val itemType: Int
        get() = 0
}
