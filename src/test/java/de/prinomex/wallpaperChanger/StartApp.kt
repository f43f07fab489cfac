/*
 * A Robolectric harness run as a single JUnit test. start() resolves a component from system
 * properties, launches it according to its kind, then reports what followed. Albums are written
 * through the Hilt entry point before anything starts, so the component sees them on its first
 * query. idle() drains the main looper after each stage. For activities, screenshot() and texts()
 * then read the window's decor view. Last, the latest toast and every activity and service queued
 * on the shadow application are printed.
 */
package de.prinomex.wallpaperChanger

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.EntryPoints
import unnamed.SingletonComponentImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app under Robolectric as Android would: the Application, then the launcher activity from the
 * manifest (or the component named by -Dcomponent=..., with -Dextras="key=value;key:int=1;key:bool=true;
 * key:byte=1;key:long=5" and -Daction=...). -Dalbums="A,B" first creates those albums in the app's database.
 * Writes target/screen-<name>.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: ${app.javaClass.name}")
        // Blank entries are skipped and names are trimmed, so -Dalbums=" A, ,B" creates A and B.
        // runBlocking waits for each insert before the next one starts.
        System.getProperty("albums")?.split(',')?.filter { it.isNotBlank() }?.forEach { name ->
            runBlocking { EntryPoints.get(app, SingletonComponentImpl::class.java).albumDao().createAlbum(name.trim()) }
        }
        // An explicit component wins. Otherwise the first MAIN/LAUNCHER activity in this package
        // is used, and first() throws when there is none.
        val intent = System.getProperty("component")?.takeIf { it.isNotBlank() }
            ?.let { Intent().setComponent(ComponentName(app, it)) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName).let { main ->
                val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
                main.setComponent(ComponentName(info.packageName, info.name))
            }
        // The action is set after the component is resolved, so it also replaces MAIN in the
        // launcher case.
        System.getProperty("action")?.takeIf { it.isNotBlank() }?.let { intent.action = it }
        // Entries without '=' are dropped. "n:int=3;t=hi;q=a=b" puts Int 3 under n, "hi" under t
        // and "a=b" under q, because the split stops at the first '='. An unknown type suffix
        // falls back to a string, and a malformed number throws.
        System.getProperty("extras")?.split(';')?.filter { it.contains('=') }?.forEach { extra ->
            val (key, v) = extra.split('=', limit = 2)
            val (name, type) = if (':' in key) key.split(':', limit = 2) else listOf(key, "string")
            when (type) {
                "int" -> intent.putExtra(name, v.toInt())
                "long" -> intent.putExtra(name, v.toLong())
                "byte" -> intent.putExtra(name, v.toByte())
                "bool" -> intent.putExtra(name, v.toBoolean())
                else -> intent.putExtra(name, v)
            }
        }
        // Both branches above set a component, so the non-null assertion holds.
        val cls = Class.forName(intent.component!!.className)
        println("starting: ${cls.name} ${intent.extras?.keySet()?.associateWith { intent.extras!!.get(it) } ?: ""}")
        when {
            Activity::class.java.isAssignableFrom(cls) -> {
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
                idle()
                val root = activity.window.decorView
                screenshot(root, cls.simpleName)
                texts(root).forEach { println("text: $it") }
            }
            Service::class.java.isAssignableFrom(cls) -> {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(cls as Class<Service>, intent).create().startCommand(0, 1)
                idle()
            }
            BroadcastReceiver::class.java.isAssignableFrom(cls) -> {
                // The broadcast reaches any matching receiver registered in the manifest, and
                // delivery happens during the following idle().
                app.sendBroadcast(intent)
                idle()
            }
            else -> error("not an activity, service or receiver: ${cls.name}")
        }
        idle()
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val shadowApp = shadowOf(app)
        // nextStartedActivity removes one queued intent per call and returns null when the queue
        // is empty, which ends the sequence.
        generateSequence { shadowApp.nextStartedActivity }.forEach { println("started activity: $it") }
        generateSequence { shadowApp.nextStartedService }.forEach { println("started service: $it") }
    }

    /** Runs the main looper's due tasks (bounded: an indeterminate progress indicator asks for a frame in every frame). */
    private fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(10) {
            // Each call runs at most 2000 tasks with about 500 ms of sleep in between, which gives
            // background threads time to post their results.
            repeat(200) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(50)
        }
    }

    private fun screenshot(root: View, name: String) {
        // A view that was never laid out has zero size, and createBitmap rejects zero dimensions,
        // so no file is written.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screen-$name.png").absoluteFile
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out")
    }

    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walkSemantics(n: SemanticsNode) {
            // Compose text exists only in semantics, where the TextView scan cannot see it. The
            // unmerged tree reports each Text node on its own.
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
            n.children.forEach { walkSemantics(it) }
        }
        fun walk(v: View) {
            if (v is RootForTest) walkSemantics(v.semanticsOwner.unmergedRootSemanticsNode)
            // isShown skips views that are hidden themselves or through an ancestor.
            if (v is TextView && v.isShown && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
