/*
 * Drives the app by hand from the command line inside one Robolectric test: it opens the launcher,
 * a named screen or a tab, replays the given steps, and after each one prints every window's texts
 * and saves a picture. It keeps its own back stack of activity controllers. settle runs frames,
 * destroys finished activities and returns their results to their callers, creates started
 * services, and opens newly started activities, repeating until nothing changes. Permission
 * requests are not opened as screens; they wait in prompt for a grant or deny step, and the
 * granted permissions are written back to the state folder when the run ends.
 */
package com.taltelin.smcqdybfq

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.taltelin.smcqdybfq.ui.MainActivity
import org.robolectric.util.TempDirectory
import java.nio.file.Path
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
 *   draw:ID=i,j,k a finger pressed on the centre of child i of the view with id name ID, drawn through
 *                 the centres of children j, k..., lifted on the last (one index: a tap on that child)
 *   drag:ID=x1,y1>x2,y2>...  a finger pressed at (x1,y1) px inside the view with id name ID, moved
 *                 through the points with frames between them, lifted at the last
 * After the start and after each step it prints the shown texts of each window, top-most last,
 * and saves the screen as a PNG under -Dstart.out (default target/start).
 * The phone's data (the app's data folder, the shared storage with its public folders, the granted
 * permissions) lives in -Dstart.state (default target/start/state), at the same paths from one run to
 * the next, as on a phone; -Dstart.fresh=true starts from a new phone. -Dstart.media=DIR copies DIR's
 * files into the shared storage first (videos to Movies, images to Pictures, audio to Music).
 * -Dstart.open=CLASS?key=value&... opens that screen instead of the launcher, with those extras
 * (numbers as Int): for the screens nothing in the app opens; a fragment CLASS (a tab the flavour
 * hides) is shown in the main screen's page, reached through the launcher, as MainTabChangedObserver
 * shows a tab.
 * It is not a test (its name has no Test in it); surefire runs it only when asked with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    /**
     * Lazy, so the application is not built before start() has moved the data folder.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }
    /**
     * The open activities in start order: the last is on top, the rest are paused and stopped.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /**
     * One instance per service class, created on its first start and reused after that.
     */
    private val services = mutableListOf<android.app.Service>()
    /**
     * Permissions granted so far, loaded from permissions.txt and saved back to it.
     */
    private val granted = mutableSetOf<String>()
    /**
     * Every activity ever opened, kept so that a finished one can still find its caller and
     * request code.
     */
    private val started = mutableListOf<Started>()
    /**
     * The permission request waiting for a grant or deny step: who asked, with which request code
     * and intent.
     */
    private var prompt: Triple<Activity, Int, Intent>? = null
    private val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    /**
     * Counts the pictures saved, naming them screen-1.png, screen-2.png and so on.
     */
    private var screen = 0
    /**
     * A fragment from start.open that is still to be shown; cleared once it is.
     */
    private var tab: Fragment? = null
    /**
     * Videos already described to the retriever, keyed by path, modification time and length, so a
     * rewritten file is registered again.
     */
    private val registered = mutableSetOf<String>()
    /**
     * The app's data folder inside the state, set at the start of the run.
     */
    private lateinit var data: File

    @Test
    fun start() {
        val state = File(System.getProperty("start.state", "target/start/state")).absoluteFile
        // A fresh start deletes the whole state: data folder, storage and saved permissions.
        if (System.getProperty("start.fresh") == "true") state.deleteRecursively()
        // the app's data folder and the shared storage stay at the same paths, in the state, as on a phone
        data = File(state, "data").apply { mkdirs() }
        val temp = RuntimeEnvironment.getTempDirectory()
        // Only the app's data-dir name is sent to the persistent folder, and every other name
        // keeps going to the usual temp location; this must be in place before the lazy
        // application is built.
        RuntimeEnvironment.setTempDirectory(object : TempDirectory("start") {
            override fun createIfNotExists(name: String): Path =
                if (name == "com.taltelin.smcqdybfq-dataDir") data.toPath() else temp.createIfNotExists(name)
        })
        val storage = File(state, "storage").apply { mkdirs() }
        // Both the storage root and the public folders point at the same persistent folder, so
        // Movies, Pictures and Music sit directly under it.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        ShadowEnvironment.addExternalDir("emulated")
        System.getProperty("start.media")?.let { media ->
            File(media).listFiles()?.forEach { file ->
                val folder = when (file.extension.lowercase()) {
                    "mp4", "mkv", "3gp", "webm", "avi", "mov" -> "Movies"
                    "mp3", "aac", "m4a", "wav", "ogg", "flac" -> "Music"
                    else -> "Pictures"
                }
                // A file of the same name is replaced; any extension not listed goes to Pictures.
                file.copyTo(File(storage, "$folder/${file.name}"), overwrite = true)
            }
        }
        // the media store listing the shared storage, and a media player (the application starts here)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        // Every media source reports 30 s, because nothing is decoded.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(30000, 0) }
        val permissions = File(state, "permissions.txt")
        // Blank lines are ignored, such as those left by an empty set written out.
        if (permissions.exists()) granted += permissions.readLines().filter { it.isNotBlank() }
        // Granted before the first screen opens, as a phone remembers them.
        shadowOf(app).grantPermissions(*granted.toTypedArray())
        try {
            run()
        } finally {
            // In finally, so permissions granted before a failing step are still saved.
            permissions.writeText(granted.joinToString("\n"))
        }
    }

    private fun run() {
        // The launcher intent from the manifest; the !! fails if the manifest declares none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // This local holds the start.open spec and hides the screen counter field.
        val screen = System.getProperty("start.open")
        // the videos given to a screen, for the phone's media retriever
        screen?.substringAfter('?', "")?.split('&').orEmpty().map { File(it.substringAfter('=')) }
            .filter { it.isFile && it.extension == "mp4" }.forEach { VideoTestSupport.registerMetadata(it) }
        // Then every mp4 already in the storage or in the data folder.
        registerVideos()
        // The class named before the query; a fragment class is built with its no-argument
        // constructor and shown later as a tab.
        val type = screen?.let { Class.forName(it.substringBefore('?')) }
        if (type != null && Fragment::class.java.isAssignableFrom(type)) tab = type.getDeclaredConstructor().newInstance() as Fragment
        // A fragment spec still opens the launcher, because the tab is shown inside the main
        // screen.
        open(if (screen == null || tab != null) launch else screenIntent(screen))
        // Does nothing until MainActivity is on top.
        showTab()
        show("start")
        // Steps are split on ';', trimmed and stripped of empty entries, so a trailing ';' does no
        // harm.
        for (step in System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Picks up videos the previous step wrote.
            registerVideos()
            when {
                // Back goes to the top-most window: the top activity's own window, or a dialog or
                // popup above it.
                step == "back" -> windows().last().let { root ->
                    val activity = top()
                    if (activity != null && root === activity.window.decorView) {
                        // the screen's own key handling first, as the system does, then its back
                        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
                        // Only an onKeyDown declared in a "com." class counts as the screen's own;
                        // without one, or when it returns false, onBackPressed runs.
                        val own = activity.javaClass.getMethod("onKeyDown", Int::class.javaPrimitiveType, KeyEvent::class.java).declaringClass.name.startsWith("com.")
                        if (!own || !activity.onKeyDown(KeyEvent.KEYCODE_BACK, down)) activity.onBackPressed()
                    } else {
                        // Any other window gets a full press, a key down and then a key up.
                        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                    }
                }
                step.startsWith("tap:") -> tap(step.removePrefix("tap:"))
                step.startsWith("type:") -> {
                    // Split at the first '=' only, so the typed text may itself contain '='.
                    val (id, text) = step.removePrefix("type:").split('=', limit = 2)
                    (find(windows().reversed()) { idName(it) == id } as EditText).setText(text)
                }
                step == "grant" || step == "deny" -> answerPermissions(step == "grant")
                // One frame per 16 ms and at least one: wait:100 runs 6 frames, wait:5 runs 1.
                step.startsWith("wait:") -> repeat((step.removePrefix("wait:").toInt() / 16).coerceAtLeast(1)) { frame() }
                step.startsWith("draw:") -> {
                    val (id, children) = step.removePrefix("draw:").split('=', limit = 2)
                    // Indices are of the view's direct children, and their centres are in the
                    // view's own coordinates, which touch then shifts into the window.
                    val view = viewNamed(id) as ViewGroup
                    touch(view, children.split(',').map { view.getChildAt(it.trim().toInt()) }
                        .map { floatArrayOf(it.left + it.width / 2f, it.top + it.height / 2f) })
                }
                step.startsWith("drag:") -> {
                    val (id, points) = step.removePrefix("drag:").split('=', limit = 2)
                    // Points are separated by '>' and each is "x,y" in px; a single point gives a
                    // tap.
                    touch(viewNamed(id), points.split('>').map { p -> p.split(',').map { it.trim().toFloat() }.toFloatArray() })
                }
                else -> throw IllegalArgumentException("unknown step $step")
            }
            // After each step: settle, show any pending tab, then print and save the screen.
            settle()
            showTab()
            show(step)
        }
    }

    /** The fragment given to start.open, shown once the main screen is up, as MainTabChangedObserver shows a tab. */
    private fun showTab() {
        // Returns early until MainActivity is on top; the pending tab is shown only once.
        val main = top() as? MainActivity ?: return
        MainTabs.show(main, tab ?: return)
        tab = null
        settle()
    }

    /**
     * What the phone's media retriever reads from each video on the storage or in the app's folders,
     * new ones too; one still being written is read at a later step.
     */
    private fun registerVideos() {
        (Environment.getExternalStorageDirectory().walk() + data.walk()).filter { it.extension == "mp4" }.forEach {
            // A failed read, such as one of a half-written file, leaves the key out, so a later
            // call tries again.
            val key = "${it.path}:${it.lastModified()}:${it.length()}"
            if (key !in registered && runCatching { VideoTestSupport.registerMetadata(it) }.isSuccess) registered += key
        }
    }

    private fun viewNamed(id: String) = find(windows().reversed()) { idName(it) == id }
        ?: throw IllegalArgumentException("nothing shown is named \"$id\"")

    /**
     * A finger on view's window: pressed at the first point (px inside view), moved to each of the
     * others a frame apart, lifted at the last; the window hands the events on as it does a finger's.
     */
    private fun touch(view: View, points: List<FloatArray>) {
        val root = view.rootView
        // The view's offset in its window turns each point from the view's own px into window
        // coordinates.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // One down time for the whole gesture; each event takes the current time when it is sent,
        // a frame after the one before.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, p: FloatArray) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + p[0], at[1] + p[1], 0)
            root.dispatchTouchEvent(event)
            event.recycle()
            // A frame between events lets the looper and scrolling views catch up, as they would
            // between real touch frames.
            frame()
        }
        send(MotionEvent.ACTION_DOWN, points.first())
        // With one point there are no moves, and the press and lift land on the same spot, which
        // makes a tap.
        points.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, points.last())
    }

    /** CLASS?key=value&...: a screen nothing in the app opens, with the extras its code reads (numbers as Int). */
    private fun screenIntent(spec: String): Intent {
        val intent = Intent().setClassName(app, spec.substringBefore('?'))
        // Pairs without '=' are skipped.
        spec.substringAfter('?', "").split('&').filter { it.contains('=') }.forEach { pair ->
            val (key, value) = pair.split('=', limit = 2)
            when {
                // Whole numbers, negative ones too, become Int extras (id=-3); "1.5" stays a
                // String.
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
        /**
         * A permission request is not built as an activity; it waits in prompt, and a later
         * request replaces one left unanswered.
         */
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) {
            println("   (permission prompt: ${intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)?.joinToString()})")
            prompt = Triple(caller!!, requestCode, intent)
            return
        }
        /**
         * An explicit component names the class; an implicit intent is resolved through the
         * package manager.
         */
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        /**
         * Only loadable classes whose names start with "com." are built; anything else, such as a
         * system screen, is just printed.
         */
        if (name == null || !name.startsWith("com.") || runCatching { Class.forName(name) }.isFailure) {
            println("   (opens outside the app: $intent)")
            return
        }
        registerVideos() // a screen may open on a video the step has just written
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        /**
         * The current top is paused and stopped, as a covered screen is.
         */
        top()?.let { previous -> controllers.last { it.get() === previous }.pause().stop() }
        val controller = Robolectric.buildActivity(type, intent)
        shadowOf(controller.get()).setIsTaskRoot(controllers.isEmpty()) // one task: its first screen is the root
        controller.setup()
        controllers += controller
        /**
         * Recorded with its caller and request code, so settle can return a result once it
         * finishes.
         */
        started += Started(controller, caller, requestCode, intent)
        /**
         * Settling at once opens whatever the new screen starts during setup too, so open and
         * settle call each other until the starts run out.
         */
        settle()
    }

    /** Runs the main looper, opens what was started and closes what finished, until nothing changes. */
    private fun settle() {
        while (true) {
            // 30 frames, about 480 ms on both clocks, before each check.
            repeat(30) { frame() }
            val finished = controllers.filter { it.get().isFinishing }
            finished.forEach { controller ->
                controller.pause().stop().destroy()
                val start = started.first { it.controller === controller }
                // Only a start with a caller and a request code of 0 or more expects a result; -1
                // means none.
                if (start.caller != null && start.requestCode >= 0) {
                    val activity = shadowOf(controller.get())
                    // The finished screen's result code and data reach the caller through its
                    // shadow, as onActivityResult.
                    shadowOf(start.caller).receiveResult(start.intent, activity.resultCode, activity.resultIntent)
                }
            }
            controllers.removeAll(finished)
            while (true) {
                // Drains every queued service start: a class's first start creates it, and every
                // start then calls onStartCommand with services.size as the start id.
                val service = shadowOf(app).nextStartedService ?: break
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(service.component!!.className) as Class<android.app.Service>
                if (services.none { type.isInstance(it) }) services += Robolectric.buildService(type, service).create().get()
                services.first { type.isInstance(it) }.onStartCommand(service, 0, services.size)
            }
            // each start is recorded twice (with and without its request code): one list is read
            val caller = top() ?: finished.lastOrNull()?.get()
            val next = caller?.let { shadowOf(it).nextStartedActivityForResult }
            // This clears the other record of the same start, so it is not seen again.
            shadowOf(app).clearNextStartedActivities()
            if (next != null) {
                // Opening restarts the loop, since the new screen may start more.
                open(next.intent, caller, next.requestCode)
                continue
            }
            // When something finished, the screen now on top is restarted and resumed, as an
            // uncovered screen is.
            if (finished.isNotEmpty()) top()?.let { t -> controllers.last { it.get() === t }.restart().resume() }
            // Stops only after a pass in which nothing finished and nothing was started.
            if (finished.isEmpty()) return
        }
    }

    private fun top(): Activity? = controllers.lastOrNull()?.get()

    /** One frame of 16 ms, on the phone's clock and the real one (background work runs meanwhile). */
    private fun frame() {
        // The real sleep gives background threads time to post their results, then the looper's
        // clock moves the same 16 ms.
        Thread.sleep(16)
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        // computeScroll runs over every view of every shown window, so scrollers and flings move
        // on a step.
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
        // Cleared before answering, because the answer may lead to a new request that settle
        // stores here.
        prompt = null
        val names = DeviceMedia.answerPermissions(activity, requestCode, intent, grant)
        // A denial adds nothing, and names granted earlier stay in the set.
        if (grant) granted += names
    }

    /** The shown windows' root views, bottom-most first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        // WindowManagerGlobal's private list of the root views added to windows, in the order they
        // were added: activities' windows, dialogs and popups.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // Every activity below the top counts as hidden, even though its window is still attached.
        val hidden = controllers.dropLast(1).map { it.get().window.decorView }
        // Roots with zero width, not yet laid out, are left out.
        return views.filter { it.isShown && it.width > 0 && hidden.none { h -> h === it } }
    }

    private fun tap(text: String) {
        // Searches the top-most window first, breadth-first inside each window, so the shallowest
        // match in the top window wins.
        val view = find(windows().reversed()) { (it is TextView && it.text.toString() == text) || idName(it) == text }
            ?: throw IllegalArgumentException("nothing shown reads or is named \"$text\"")
        var clickable: View? = view
        // Climbs to the nearest clickable ancestor, as a touch on a label inside a row lands on
        // the row; if none is clickable, the found view itself is clicked.
        while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
    }

    private fun find(roots: List<View>, match: (View) -> Boolean): View? {
        for (root in roots) {
            val queue = ArrayDeque(listOf(root))
            while (queue.isNotEmpty()) {
                val v = queue.removeFirst()
                // A hidden or off-screen view is skipped together with all its children.
                if (!onScreen(v)) continue
                if (match(v)) return v
                if (v is ViewGroup) for (i in 0 until v.childCount) queue.add(v.getChildAt(i))
            }
        }
        return null
    }

    /**
     * A view without an id, or with an id the resources do not know, has no name.
     */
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
        // Reset, so each screen prints only the toast raised since the screen before it.
        ShadowToast.reset()
        // With no window shown there is nothing to draw, and no PNG is saved.
        val width = roots.maxOfOrNull { it.width } ?: return
        val height = roots.maxOfOrNull { it.height } ?: return
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (root in roots) {
            val params = root.layoutParams as? WindowManager.LayoutParams
            val gravity = params?.gravity ?: Gravity.NO_GRAVITY
            // Smaller windows are placed by their gravity, otherwise at the top left: a 300 px
            // wide window centred on a 360 px screen starts at x = 30.
            val x = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL || gravity == Gravity.CENTER) (width - root.width) / 2f else 0f
            val y = when {
                gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM -> (height - root.height).toFloat()
                gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER -> (height - root.height) / 2f
                else -> 0f
            }
            // Each window above the first darkens what is already drawn beneath it, like a
            // dialog's backdrop.
            if (root !== roots.first()) canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(x, y)
            root.draw(canvas)
            canvas.restore()
        }
        val file = File(out, "screen-$screen.png")
        // PNG is lossless, so the quality value of 100 makes no difference.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    private fun collect(v: View, texts: MutableList<String>) {
        if (!onScreen(v)) return
        // Blank texts are left out, and newlines become spaces so each window prints on one line.
        if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), texts)
    }
}
