package com.taltelin.smcqdybfq

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import com.android.providers.media.MediaProvider
import com.dalnomex.tools.videoedit.VideoTestSupport
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start: runs the manifest's launcher through the real application, as a phone would,
 * then the steps given in -Dstart.steps (separated by ';'):
 *   tap:TEXT      taps the top-most shown view whose text is TEXT (or whose id name is TEXT)
 *   type:ID=TEXT  types TEXT into the EditText with id name ID
 *   back          presses back
 *   wait:MS       lets MS milliseconds pass
 *   grant, deny   answers the permission prompt that is up
 * After the start and after each step it prints the shown texts of each window, top-most last,
 * and saves the screen as a PNG under -Dstart.out (default target/start).
 * The phone's data (the app's data folder, the shared storage, the granted permissions) lives in -Dstart.state
 * (default target/start/state) from one run to the next, as on a phone; -Dstart.fresh=true starts
 * from a new phone. -Dstart.media=DIR copies DIR's files into the shared storage first (videos to
 * Movies, images to Pictures, audio to Music). -Dstart.open=CLASS?key=value&... opens that screen
 * instead of the launcher, with those extras (numbers as Int): for the screens nothing in the app opens.
 * It is not a test (its name has no Test in it); surefire runs it only when asked with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    private val app by lazy { RuntimeEnvironment.getApplication() }
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableListOf<android.app.Service>()
    private val granted = mutableSetOf<String>()
    private val started = mutableListOf<Started>()
    private var prompt: Triple<Activity, Int, Intent>? = null
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    private var screen = 0

    @Test
    fun start() {
        val state = File(System.getProperty("start.state", "target/start/state"))
        if (System.getProperty("start.fresh") == "true") state.deleteRecursively()
        val phone = RuntimeEnvironment.getTempDirectory().create("start").parent.toFile()
        val data = File(phone, "com.taltelin.smcqdybfq-dataDir")
        ShadowEnvironment.addExternalDir("emulated")
        val storage = Environment.getExternalStorageDirectory()
        File(state, "data").takeIf { it.exists() }?.copyRecursively(data, overwrite = true)
        File(state, "storage").takeIf { it.exists() }?.copyRecursively(storage, overwrite = true)
        System.getProperty("start.media")?.let { media ->
            File(media).listFiles()?.forEach { file ->
                val folder = when (file.extension.lowercase()) {
                    "mp4", "mkv", "3gp", "webm", "avi", "mov" -> "Movies"
                    "mp3", "aac", "m4a", "wav", "ogg", "flac" -> "Music"
                    else -> "Pictures"
                }
                file.copyTo(File(storage, "$folder/${file.name}"), overwrite = true)
            }
        }
        // the media store listing the shared storage, and a media player (the application starts here)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30000, 0) }
        val permissions = File(state, "permissions.txt")
        if (permissions.exists()) granted += permissions.readLines().filter { it.isNotBlank() }
        shadowOf(app).grantPermissions(*granted.toTypedArray())
        try {
            run()
        } finally {
            state.deleteRecursively()
            state.mkdirs()
            permissions.writeText(granted.joinToString("\n"))
            data.copyRecursively(File(state, "data"), overwrite = true)
            storage.copyRecursively(File(state, "storage"), overwrite = true)
        }
    }

    private fun run() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = System.getProperty("start.open")
        // what the phone's media retriever reads from the videos given to a screen or on its storage
        val videos = Environment.getExternalStorageDirectory().walk().filter { it.extension == "mp4" } +
            (screen?.substringAfter('?', "")?.split('&').orEmpty().map { File(it.substringAfter('=')) }.filter { it.isFile && it.extension == "mp4" })
        videos.forEach { VideoTestSupport.registerMetadata(it) }
        open(if (screen == null) launch else screenIntent(screen))
        show("start")
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            when {
                step == "back" -> windows().last().let { root ->
                    val activity = top()
                    if (activity != null && root === activity.window.decorView) {
                        // the screen's own key handling first, as the system does, then its back
                        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
                        val own = activity.javaClass.getMethod("onKeyDown", Int::class.javaPrimitiveType, KeyEvent::class.java).declaringClass.name.startsWith("com.")
                        if (!own || !activity.onKeyDown(KeyEvent.KEYCODE_BACK, down)) activity.onBackPressed()
                    } else {
                        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                    }
                }
                step.startsWith("tap:") -> tap(step.removePrefix("tap:"))
                step.startsWith("type:") -> {
                    val (id, text) = step.removePrefix("type:").split('=', limit = 2)
                    (find(windows().reversed()) { idName(it) == id } as EditText).setText(text)
                }
                step == "grant" || step == "deny" -> answerPermissions(step == "grant")
                step.startsWith("wait:") -> repeat((step.removePrefix("wait:").toInt() / 16).coerceAtLeast(1)) { frame() }
                else -> throw IllegalArgumentException("unknown step $step")
            }
            settle()
            show(step)
        }
    }

    /** CLASS?key=value&...: a screen nothing in the app opens, with the extras its code reads (numbers as Int). */
    private fun screenIntent(spec: String): Intent {
        val intent = Intent().setClassName(app, spec.substringBefore('?'))
        spec.substringAfter('?', "").split('&').filter { it.contains('=') }.forEach { pair ->
            val (key, value) = pair.split('=', limit = 2)
            when {
                value.matches(Regex("-?\\d+")) -> intent.putExtra(key, value.toInt())
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    /** An activity as started: by whom, and for which result (-1 for none). */
    private class Started(val controller: ActivityController<out Activity>, val caller: Activity?, val requestCode: Int, val intent: Intent)

    private fun open(intent: Intent, caller: Activity? = null, requestCode: Int = -1) {
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            println("   (permission prompt: ${intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.joinToString()})")
            prompt = Triple(caller!!, requestCode, intent)
            return
        }
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null || !name.startsWith("com.") || runCatching { Class.forName(name) }.isFailure) {
            println("   (opens outside the app: $intent)")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        top()?.let { previous -> controllers.last { it.get() === previous }.pause().stop() }
        val controller = Robolectric.buildActivity(type, intent)
        shadowOf(controller.get()).setIsTaskRoot(controllers.isEmpty()) // one task: its first screen is the root
        controller.setup()
        controllers += controller
        started += Started(controller, caller, requestCode, intent)
        settle()
    }

    /** Runs the main looper, opens what was started and closes what finished, until nothing changes. */
    private fun settle() {
        while (true) {
            repeat(30) { frame() }
            val finished = controllers.filter { it.get().isFinishing }
            finished.forEach { controller ->
                controller.pause().stop().destroy()
                val start = started.first { it.controller === controller }
                if (start.caller != null && start.requestCode >= 0) {
                    val activity = shadowOf(controller.get())
                    shadowOf(start.caller).receiveResult(start.intent, activity.resultCode, activity.resultIntent)
                }
            }
            controllers.removeAll(finished)
            while (true) {
                val service = shadowOf(app).nextStartedService ?: break
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(service.component!!.className) as Class<android.app.Service>
                if (services.none { type.isInstance(it) }) services += Robolectric.buildService(type, service).create().get()
                services.first { type.isInstance(it) }.onStartCommand(service, 0, services.size)
            }
            // each start is recorded twice (with and without its request code): one list is read
            val caller = top() ?: finished.lastOrNull()?.get()
            val next = caller?.let { shadowOf(it).nextStartedActivityForResult }
            shadowOf(app).clearNextStartedActivities()
            if (next != null) {
                open(next.intent, caller, next.requestCode)
                continue
            }
            if (finished.isNotEmpty()) top()?.let { t -> controllers.last { it.get() === t }.restart().resume() }
            if (finished.isEmpty()) return
        }
    }

    private fun top(): Activity? = controllers.lastOrNull()?.get()

    /** One frame of 16 ms, on the phone's clock and the real one (background work runs meanwhile). */
    private fun frame() {
        Thread.sleep(16)
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        windows().forEach { computeScroll(it) } // what scrolls as it is drawn moves on
    }

    private fun computeScroll(v: View) {
        v.computeScroll()
        if (v is ViewGroup) for (i in 0 until v.childCount) computeScroll(v.getChildAt(i))
    }

    /** Shown and at least partly inside its window, as a person sees it. */
    private fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(android.graphics.Rect())

    /** Answers the prompt as the system does: the permissions, then the result to whoever asked. */
    private fun answerPermissions(grant: Boolean) {
        val (activity, requestCode, intent) = prompt ?: throw IllegalStateException("no permission prompt is up")
        prompt = null
        val names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (grant) {
            shadowOf(app).grantPermissions(*names)
            granted += names
        }
        val results = IntArray(names.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        intent.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results)
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, activity, "dispatchRequestPermissionsResult",
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, requestCode), ReflectionHelpers.ClassParameter.from(Intent::class.java, intent))
    }

    /** The shown windows' root views, bottom-most first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val hidden = controllers.dropLast(1).map { it.get().window.decorView }
        return views.filter { it.isShown && it.width > 0 && hidden.none { h -> h === it } }
    }

    private fun tap(text: String) {
        val view = find(windows().reversed()) { (it is TextView && it.text.toString() == text) || idName(it) == text }
            ?: throw IllegalArgumentException("nothing shown reads or is named \"$text\"")
        var clickable: View? = view
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
    }

    private fun find(roots: List<View>, match: (View) -> Boolean): View? {
        for (root in roots) {
            val queue = ArrayDeque(listOf(root))
            while (queue.isNotEmpty()) {
                val v = queue.removeFirst()
                if (!onScreen(v)) continue
                if (match(v)) return v
                if (v is ViewGroup) for (i in 0 until v.childCount) queue.add(v.getChildAt(i))
            }
        }
        return null
    }

    private fun idName(v: View): String? = if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun show(step: String) {
        screen++
        val roots = windows()
        println("== screen $screen after [$step]: ${top()?.javaClass?.simpleName ?: "(no activity)"}")
        for (root in roots) {
            val texts = mutableListOf<String>()
            collect(root, texts)
            println("   window ${root.javaClass.simpleName}: ${texts.joinToString(" | ")}")
        }
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        ShadowToast.reset()
        val width = roots.maxOfOrNull { it.width } ?: return
        val height = roots.maxOfOrNull { it.height } ?: return
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots) {
            val params = root.layoutParams as? WindowManager.LayoutParams
            val gravity = params?.gravity ?: Gravity.NO_GRAVITY
            val x = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER) (width - root.width) / 2f else 0f
            val y = when {
                gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM -> (height - root.height).toFloat()
                gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER -> (height - root.height) / 2f
                else -> 0f
            }
            if (root !== roots.first()) canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(x, y)
            root.draw(canvas)
            canvas.restore()
        }
        val file = File(out, "screen-$screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    private fun collect(v: View, texts: MutableList<String>) {
        if (!onScreen(v)) return
        if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), texts)
    }
}
