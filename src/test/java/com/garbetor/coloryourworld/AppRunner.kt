package com.garbetor.coloryourworld

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.stubserver.StubServer
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Runs the app as a person would under Robolectric: starts the local replacement server, points
 * the app at it (system property stub.server.url), launches the launcher activity or a deep
 * link, follows the activities each screen starts and lets the main looper settle.
 */
object AppRunner {

    val server: StubServer by lazy {
        StubServer().also {
            System.setProperty("stub.server.url", it.start(0))
        }
    }

    val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Launcher intent, or a VIEW intent for [uri]. */
    fun intentFor(uri: String?): Intent {
        val context = RuntimeEnvironment.getApplication()
        return if (uri == null) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.packageName)
        }
    }

    /** Starts [intent] and every activity started after it; returns the one on top. */
    fun launch(intent: Intent, settleMillis: Long = 3000): Activity {
        server
        freshStorage()
        // A device creates the providers of the libraries' manifests at start; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Each test runs in a fresh application: activities of an earlier test are gone.
        controllers.clear()
        browsed.clear()
        watchEndlessAnimation()
        start(intent)
        return settle(settleMillis)
    }

    private var watchdog: Thread? = null
    private var realStart = 0L
    private var clockStart = 0L

    /**
     * Robolectric plays each frame as soon as the one before it ends, moving the looper's clock
     * along, so idling plays an animation to its end at once; one that never ends (the splash
     * under the force-upgrade dialog) would keep idling for ever, where a device just goes on
     * drawing. Once the clock runs 20 s ahead of the real time spent, frames wait for the clock
     * instead (settle moves it), and the run goes on.
     */
    private fun watchEndlessAnimation() {
        realStart = System.currentTimeMillis()
        clockStart = SystemClock.uptimeMillis()
        watchdog = watchdog ?: thread(isDaemon = true, name = "endless-animation watch") {
            while (true) {
                Thread.sleep(100)
                if (SystemClock.uptimeMillis() - clockStart > System.currentTimeMillis() - realStart + 20_000) ShadowChoreographer.setPaused(true)
            }
        }
    }

    private var storageOf: android.app.Application? = null

    /**
     * Paper keeps its open books in a static map for the life of the process, while each test
     * runs in a new application with its own files: forget the books once per application, so
     * they open where this test's application keeps its files.
     */
    fun freshStorage() {
        val app = RuntimeEnvironment.getApplication()
        if (storageOf === app) return
        storageOf = app
        (io.paperdb.Paper::class.java.getDeclaredField("mBookMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Loads the app config from the local server with the app's AppConfigManager, as the start-up screen does. */
    fun loadConfig(): AppConfig? {
        server
        val app = RuntimeEnvironment.getApplication() as ColorApplication
        val graph = app.appComponent
        val environmentRepo = EnvironmentRepo(graph.sharedPreferences, graph.thdApiInterceptor)
        var done = false
        AppConfigManager(
            environmentRepo, app,
            AppConfigRepo(graph.externalNetworkExecutor, graph.appConfigService, graph.appConfigMapper, environmentRepo, app),
            graph.coroutineDispatchers, graph.thdApiInterceptor
        ).initializeConfigData({ done = true }, { done = true })
        val deadline = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return app.appConfig
    }

    /** Starts the app from its launcher and goes past the first-run tutorial to Home. */
    fun launchHome(): Activity {
        val first = launch(intentFor(null))
        first.findViewById<View>(R.id.tutorialItemSkip)?.performClick() ?: return first
        return settle()
    }

    /** Lets background work and the main looper run, following started activities. */
    fun settle(settleMillis: Long = 3000): Activity {
        val app = RuntimeEnvironment.getApplication()
        val deadline = System.currentTimeMillis() + settleMillis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            val service = shadowOf(app).nextStartedService
            if (service != null) startService(service)
            if (next != null) start(next) else {
                // Background work runs on real threads; animations and delayed posts on the main
                // looper's clock, which moves only when told: both move by the same 50 ms.
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                // A device draws the screen each frame (item decorations such as snap indicators
                // report from their draw pass); Robolectric doesn't.
                controllers.lastOrNull { !it.get().isFinishing }?.get()?.window?.decorView?.draw(android.graphics.Canvas())
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return controllers.last { !it.get().isFinishing }.get()
    }

    private fun start(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val component: ComponentName = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
            ?: return browse(intent)
        // A singleTop/singleTask activity already running takes the intent in onNewIntent.
        val info = app.packageManager.getActivityInfo(component, 0)
        val launchMode = info.launchMode
        val reuse = launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE ||
            intent.flags and (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
        controllers.lastOrNull { reuse && it.get().javaClass.name == component.className && !it.get().isFinishing }?.let {
            controllers.remove(it)
            controllers += it
            it.newIntent(intent)
            return
        }
        // The device is upright; an activity whose manifest asks for landscape is shown turned.
        RuntimeEnvironment.setQualifiers(if (info.screenOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) "+land" else "+port")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        // An activity that finishes in onCreate gets no further lifecycle calls, as on a device.
        val controller = Robolectric.buildActivity(type, intent).create()
        if (!controller.get().isFinishing) {
            controller.start().postCreate(null).resume().visible()
            // The first frame attaches the window's views before it gets focus.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            controller.windowFocusChanged(true)
        }
        controllers += controller
    }

    /** Links the app sends out of itself, oldest first (what a browser would have opened). */
    val browsed = mutableListOf<android.net.Uri>()

    /**
     * The browser: a web link is asked of the local server (which stands in for the outside
     * sites); a redirect back into the app, as a sign-in page gives, is followed.
     */
    private fun browse(intent: Intent) {
        val uri = intent.data ?: return
        browsed += uri
        if (uri.scheme != "http" && uri.scheme != "https") return
        val connection = java.net.URL(server.url() + (uri.encodedPath ?: "/") + (uri.encodedQuery?.let { "?$it" } ?: ""))
            .openConnection() as java.net.HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = if (connection.responseCode / 100 == 3) connection.getHeaderField("Location") else null
        connection.disconnect()
        location?.let { start(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it)).setPackage(RuntimeEnvironment.getApplication().packageName)) }
    }

    /** Runs a started service (the app's IntentServices) as the system would. */
    private fun startService(intent: Intent) {
        val name = intent.component?.className ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<android.app.Service>
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    /** The visible view tree as text: class, id name, text. */
    fun dump(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        if (view.visibility != View.VISIBLE) return out.toString()
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        id?.let { out.append(" #").append(it) }
        (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { out.append(" \"").append(it).append('"') }
        out.append('\n')
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { dump(group.getChildAt(it), depth + 1, out) } }
        return out.toString()
    }

    /** The device's gallery (MediaStore) holding [photo] alone. */
    fun galleryHolds(photo: File) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
                MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN)).apply { addRow(arrayOf(photo.path, 0L)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        })
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
