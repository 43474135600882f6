package com.dalnomex.tools.videoedit

import android.app.Application
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A video tool's test: the app set up as at process start, and left for the next test as a new process finds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class VideoToolTest {
    @Before
    fun setUp() = VideoTestSupport.initApp()

    @After
    fun endProcess() = VideoTestSupport.resetClickGuard()
}
