package de.prinomex.wallpaperChanger.widget

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper's due tasks, at most 200. Not `idle()`: an indeterminate progress indicator (the album
 * switch shows one again after a pick, and a finished activity stays composed under Robolectric) asks for a
 * frame in every frame, and Robolectric's choreographer advances the clock and posts that frame at once, so
 * `idle()` would never return.
 */
fun runDueTasks() {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(200) { if (looper.isIdle) return else looper.runOneTask() }
}

/** Runs the main looper (and lets background coroutines finish) until [done] holds or 10 s pass. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        runDueTasks()
        if (done()) return
        Thread.sleep(20)
    }
    runDueTasks()
}

private fun roots(v: View, out: MutableList<RootForTest>) {
    if (v is RootForTest) out += v
    if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i), out)
}

private fun nodes(activity: Activity): List<SemanticsNode> {
    val composeRoots = mutableListOf<RootForTest>()
    roots(activity.window.decorView, composeRoots)
    val out = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) {
        out += n
        n.children.forEach { walk(it) }
    }
    composeRoots.forEach { walk(it.semanticsOwner.rootSemanticsNode) }
    return out
}

/** The texts on screen (merged semantics), text fields' values and images' content descriptions included. */
fun texts(activity: Activity): List<String> =
    nodes(activity).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

/** Clicks the first clickable node that shows [text] (or an image described by it). */
fun clickText(activity: Activity, text: String) {
    val node = nodes(activity).first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    runDueTasks()
}
