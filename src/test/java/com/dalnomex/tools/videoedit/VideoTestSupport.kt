package com.dalnomex.tools.videoedit

import android.media.MediaMetadataRetriever
import android.os.Looper
import app.common.util.AppUtils
import app.player.release.MediaFileNamer
import com.dalnomex.tools.videoedit.room.MyRoomDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

/** Test videos made with Debian's ffmpeg, and waits for what the screens hand to background threads. */
object VideoTestSupport {

    /** Sets up the app as MyApplication does: helpers, a fresh database, saves into the album. */
    fun initApp() {
        AppUtils.init(RuntimeEnvironment.getApplication())
        MyRoomDatabase.INSTANCE = null
        MediaFileNamer.counter = 1
    }

    /** A 64x48 muted red video with a blue top-left quarter and a sine tone, [seconds] long, 10 fps. */
    fun makeVideo(seconds: Int = 2, name: String = "src.mp4"): File {
        val out = File(RuntimeEnvironment.getApplication().cacheDir, name)
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=c=0xC07070:s=64x48:r=10:d=$seconds,drawbox=x=0:y=0:w=32:h=24:c=0x4060C0:t=fill",
            "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p",
            "-c:a", "aac", "-shortest", out.absolutePath)
        return out
    }

    /** Tells the shadow media retriever what the phone's would read from [file]. */
    fun registerMetadata(file: File) {
        val (w, h) = probe(file, "stream=width,height", "v:0").split(",")
        val ms = (probe(file, "format=duration").toDouble() * 1000).toLong().toString()
        val source = DataSource.toDataSource(file.absolutePath)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, w)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, h)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, ms)
    }

    /** Runs the main looper until [done] holds (the FFmpeg stand-in and the executors report there). */
    fun waitUntil(timeoutMs: Long = 60000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The bound click commands drop a click that follows another within 500 ms. */
    fun pauseBetweenClicks() = Thread.sleep(600)

    fun probe(file: File, entries: String, stream: String? = null): String {
        val args = mutableListOf("ffprobe", "-v", "error")
        if (stream != null) args += listOf("-select_streams", stream)
        args += listOf("-show_entries", entries, "-of", "csv=p=0", file.absolutePath)
        return run(*args.toTypedArray()).trim()
    }

    /** The RGB colour at (x, y) of the frame at [seconds]. */
    fun pixel(file: File, x: Int, y: Int, seconds: Double = 0.5): IntArray {
        val width = probe(file, "stream=width", "v:0").toInt()
        val p = ProcessBuilder("ffmpeg", "-v", "error", "-ss", seconds.toString(), "-i", file.absolutePath, "-frames:v", "1",
            "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start()
        val bytes = p.inputStream.readBytes()
        p.waitFor()
        val i = (y * width + x) * 3
        return intArrayOf(bytes[i].toInt() and 255, bytes[i + 1].toInt() and 255, bytes[i + 2].toInt() and 255)
    }

    fun savedVideoPaths(): List<String?> = runBlocking { MyRoomDatabase.getDatabase().getCoverDao().getAll().first().map { it.path } }

    private fun run(vararg command: String): String {
        val p = ProcessBuilder(*command).redirectErrorStream(false).start()
        val out = p.inputStream.bufferedReader().readText()
        val err = p.errorStream.bufferedReader().readText()
        check(p.waitFor() == 0) { err }
        return out
    }
}
