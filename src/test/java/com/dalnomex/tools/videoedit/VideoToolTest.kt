/*
 * Base class for the video tool tests: after each test, on top of AppTest's reset, it clears the
 * database's static INSTANCE and tears down Glide's singleton, so the next test starts without
 * them.
 */
package com.dalnomex.tools.videoedit

import com.bumptech.glide.Glide
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import com.taltelin.smcqdybfq.AppTest
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A video tool's test, on the app as the manifest starts it; the tools' static state goes with the process. */
@RunWith(RobolectricTestRunner::class)
abstract class VideoToolTest : AppTest() {
    @After
    fun endToolsProcess() {
        MyRoomDatabase.INSTANCE = null
        Glide.tearDown()
    }
}
