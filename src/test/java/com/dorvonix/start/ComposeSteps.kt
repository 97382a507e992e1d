package com.dorvonix.start

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/* Steps through the app's Compose screens, read and tapped through their semantics as a person would. */

/** Every view under [view], itself included. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

/** The root views of every window shown now (the activity's and its dialogs'). */
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
    return views.filterIsInstance<View>()
}

/** Every Compose root shown by [activity] and its dialogs, each measured and laid out first as a test rule does (so lazy lists hold their rows). */
private fun Activity.composeRoots(): List<ViewRootForTest> =
    (listOf(window.decorView) + windowRoots()).distinct().flatMap { it.allViews() }.filterIsInstance<ViewRootForTest>()
        .onEach { it.measureAndLayoutForTest() }

/** The merged semantics nodes of every Compose root shown by [activity] and its dialogs. */
fun Activity.composeNodes(): List<SemanticsNode> =
    composeRoots().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

/** The texts [activity] shows in Compose. */
fun Activity.composeTexts(): List<String> =
    composeNodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/**
 * Taps (a finger down and up at its centre) the first Compose node whose text contains [text],
 * ignoring case, preferring one that takes clicks, then one whose text is [text]; whether there was one.
 */
fun Activity.tapText(text: String): Boolean {
    for (root in composeRoots()) {
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text, ignoreCase = true) } }
        val node = nodes.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: nodes.firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) } }
            ?: nodes.firstOrNull() ?: continue
        val view = root as View
        val x = node.boundsInRoot.center.x
        val y = node.boundsInRoot.center.y
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        return true
    }
    return false
}

/**
 * Lets the main looper and the app's background work run until [done] holds or [ms] pass; whether it
 * held. Each round moves the looper's clock on by [tick] ms and waits 50 ms.
 */
fun runUntil(ms: Long = 20_000, tick: Long = 100, done: () -> Boolean): Boolean {
    val until = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick))
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}
