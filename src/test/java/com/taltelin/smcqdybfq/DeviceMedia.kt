/*
 * Sets up the test phone's shared storage and media provider, makes real media files in it with
 * ffmpeg, and runs external programs with their output captured. register empties the storage
 * first, so files must be made after it. waitUntil advances the main looper until a condition
 * holds, which the tests use after anything the app hands to another thread. answerPermissions
 * imitates the system's reply to a permission request: it grants the permissions or not, then
 * sends the result to the activity.
 */
package com.taltelin.smcqdybfq

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import com.android.providers.media.MediaProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.time.Duration

/**
 * The phone for tests: the media-store stand-in, real files made with Debian's ffmpeg in the storage
 * folders, the system's answer to a permission prompt, and waiting for what the app hands to other threads.
 */
object DeviceMedia {
    fun register() {
        // A thread left over from the test before can point Robolectric's storage at that test's
        // folder, with its files still in it: each test's phone starts empty.
        Environment.getExternalStorageDirectory().listFiles()?.forEach { it.deleteRecursively() }
        // the user's external storage volume, which Environment.isExternalStorageManager() looks at
        ShadowEnvironment.addExternalDir("emulated")
        // Registers the media provider under the "media" authority, so the app's MediaStore
        // queries reach it.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    /** A real H.264 clip of [seconds] in the storage [folder] (e.g. "Movies"), last changed at [modified] ms. */
    fun video(folder: String, name: String, seconds: Int, modified: Long): File =
        make(folder, name, modified, "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=64x48:rate=5", "-pix_fmt", "yuv420p")

    /** A real JPEG picture in the storage [folder]. */
    fun image(folder: String, name: String, modified: Long): File =
        make(folder, name, modified, "-f", "lavfi", "-i", "testsrc=size=64x48", "-frames:v", "1")

    private fun make(folder: String, name: String, modified: Long, vararg input: String): File {
        // Creates the folder if it is missing; ffmpeg chooses the output format from the name's
        // extension, so [name] must end in, e.g., .mp4 or .jpg.
        val file = File(File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }, name)
        ffmpeg(*input, file.path)
        // Set after ffmpeg has finished, because writing the file would change its modification
        // time again.
        file.setLastModified(modified)
        return file
    }

    /** Runs Debian's ffmpeg quietly, overwriting its output. */
    fun ffmpeg(vararg args: String) = run("ffmpeg", "-y", "-v", "error", *args)

    /** Runs a program (ffmpeg, ffprobe) and gives its output; a failure fails the test with its errors. */
    fun run(vararg command: String): String {
        // stderr is read on its own thread while stdout is read here; reading one stream to its
        // end first could leave the program blocked on a full pipe for the other.
        val p = ProcessBuilder(*command).redirectError(ProcessBuilder.Redirect.PIPE).start()
        val err = StringBuilder()
        val reader = Thread { err.append(p.errorStream.bufferedReader().readText()) }.apply { start() }
        val out = p.inputStream.bufferedReader().readText()
        // The join makes the error text complete before the exit check uses it.
        reader.join()
        // A non-zero exit throws IllegalStateException with the program's stderr as the message.
        check(p.waitFor() == 0) { err }
        return out
    }

    /**
     * Runs the main looper, with its clock, until [done] holds: background scans, Glide and the FFmpeg
     * stand-in post their results there.
     */
    fun waitUntil(timeoutMs: Long = 60000, done: () -> Boolean) {
        // The deadline uses wall-clock time, because idleFor moves the looper's clock and that
        // clock does not measure real waiting.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each pass moves the looper's clock 20 ms and runs what has come due, then sleeps 20
            // ms of real time so other threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            // The condition is checked before the deadline, so a condition met on the last pass
            // still passes.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * Answers the permission prompt [activity] put up last, as the system does: the permissions, then
     * the result to the activity.
     */
    fun answerPermissions(activity: Activity, grant: Boolean) {
        // Removes the last request from the activity's queue of starts for a result, which is
        // where the system's permission request shows up.
        val request = shadowOf(activity).nextStartedActivityForResult
        check(request?.intent?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) { "no permission prompt is up" }
        answerPermissions(activity, request.requestCode, request.intent, grant)
    }

    /** The system's answer to the prompt [intent] that [activity] put up with [requestCode]; gives the permissions asked. */
    fun answerPermissions(activity: Activity, requestCode: Int, intent: Intent, grant: Boolean): Array<String> {
        // The names the activity asked for; the !! throws if the intent carries none.
        val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // A denial grants nothing, and permissions granted earlier stay granted.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
        val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        // The results are written into the same intent, where the activity's result dispatch reads
        // them, one entry per name.
        intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
        // dispatchRequestPermissionsResult is not public, so it is called by reflection; it passes
        // the names and results to the activity's permission callback.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "dispatchRequestPermissionsResult",
            ClassParameter.from(Int::class.javaPrimitiveType, requestCode), ClassParameter.from(Intent::class.java, intent))
        return names
    }
}
