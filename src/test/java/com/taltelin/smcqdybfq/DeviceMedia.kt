package com.taltelin.smcqdybfq

import android.os.Environment
import android.os.Looper
import com.android.providers.media.MediaProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/** The phone's media for tests: the media-store stand-in, and real files made with ffmpeg in the storage folders. */
object DeviceMedia {
    fun register() {
        // the user's external storage volume, which Environment.isExternalStorageManager() looks at
        ShadowEnvironment.addExternalDir("emulated")
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    /** A real H.264 clip of [seconds] in the storage [folder] (e.g. "Movies"), last changed at [modified] ms. */
    fun video(folder: String, name: String, seconds: Int, modified: Long): File =
        make(folder, name, modified, "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=64x48:rate=5", "-pix_fmt", "yuv420p")

    /** A real JPEG picture in the storage [folder]. */
    fun image(folder: String, name: String, modified: Long): File =
        make(folder, name, modified, "-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1")

    private fun make(folder: String, name: String, modified: Long, vararg input: String): File {
        val file = File(File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }, name)
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y") + input + file.path).redirectErrorStream(true).start()
        check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
        file.setLastModified(modified)
        return file
    }

    /** Runs the main looper (and its clock, for layout passes) until [done] holds; background scans post their results there. */
    fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}
