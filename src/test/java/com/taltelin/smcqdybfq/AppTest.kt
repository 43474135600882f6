/*
 * After every test, puts each static holder that the app keeps across screens back to its starting
 * value, so no test sees another test's media lists, notes, password, music lists, player state or
 * event subscribers.
 */
package com.taltelin.smcqdybfq

import app.common.util.AppUtils
import app.media.mapping.MediaCache
import app.media.mapping.MusicListCache
import app.media.mapping.NoteStore
import app.media.mapping.PlayerState
import app.media.mapping.PasswordHolder
import org.greenrobot.eventbus.EventBus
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
        PasswordHolder.password = ""
        MusicListCache.musicListMap.clear()
        PlayerState.currentMusic = null
        PlayerState.playing = false
        // lastClickTime is private, so it is zeroed by reflection; otherwise a click early in the
        // next test could fall inside the click throttle that this test left running.
        AppUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // the screens a test leaves registered (the main screen) go with the process's event bus
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
