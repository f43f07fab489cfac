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

/** Runs the main looper (and lets background coroutines finish) until [done] holds or 10 s pass. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

private fun roots(v: View, out: MutableList<RootForTest>) {
    if (v is RootForTest) out += v
    if (v is ViewGroup) for (i in 0 until v.childCount) roots(v.getChildAt(i), out)
}

private fun nodes(activity: Activity): List<SemanticsNode> {
    val rs = mutableListOf<RootForTest>()
    roots(activity.window.decorView, rs)
    val out = mutableListOf<SemanticsNode>()
    fun walk(n: SemanticsNode) {
        out += n
        n.children.forEach { walk(it) }
    }
    rs.forEach { walk(it.semanticsOwner.rootSemanticsNode) }
    return out
}

/** The texts on screen (merged semantics), text fields' values included. */
fun texts(activity: Activity): List<String> =
    nodes(activity).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

/** Clicks the first clickable node that shows [text]. */
fun clickText(activity: Activity, text: String) {
    val node = nodes(activity).first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
