package com.taltelin.smcqdybfq

import app.media.mapping.MediaCache
import app.media.mapping.NoteStore
import app.media.mapping.SharedTextHolder
import org.junit.After

/**
 * Robolectric makes a new MyApplication for each test but keeps the app's static state, which a
 * phone would lose with its process: each test leaves it as a new process finds it.
 */
abstract class AppTest {
    @After
    fun endProcess() {
        MyApplication.instance = null
        MediaCache.videoItems = ArrayList()
        MediaCache.imageItems = ArrayList()
        NoteStore.notes = mutableListOf()
        SharedTextHolder.sharedText = ""
    }
}
