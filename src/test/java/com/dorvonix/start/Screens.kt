package com.dorvonix.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app from an activity the way the system would: each activity it starts is started in
 * turn; every screen shown (activity and the fragments on it) is printed and saved as a PNG under
 * target/screens.
 */
class Screens(private val prefix: String) {

    // The build's target/ (tests run in app/).
    private val dir = File("../target/screens").apply { mkdirs() }
    private var count = 0
    private var last = ""
    private var shown: ActivityController<out Activity>? = null

    /** Follows the app from [first] until no screen changes for [quietMs]; returns the last activity. */
    fun follow(first: Class<out Activity>, quietMs: Long = 6_000, intent: Intent? = null): Activity {
        var activity: Activity = launch(first, intent)
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < quietMs) {
            shadowOf(Looper.getMainLooper()).idle()
            if (record(activity)) quietSince = System.currentTimeMillis()
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                activity = launch(Class.forName(next.component!!.className) as Class<out Activity>, next)
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
        return activity
    }

    private fun launch(type: Class<out Activity>, intent: Intent?): Activity =
        (if (intent != null) Robolectric.buildActivity(type, intent) else Robolectric.buildActivity(type))
            .setup().also { shown = it }.get().also { record(it) }

    /** Ends the last activity followed as leaving it would (paused, stopped, destroyed), with its fragments and their work. */
    fun end() {
        shown?.pause()?.stop()?.destroy()
    }

    /** Prints and saves the screen when it differs from the last one; true when it did. */
    private fun record(activity: Activity): Boolean {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filter(Fragment::isVisible)
            .joinToString(", ") { it.javaClass.simpleName }
        val name = activity.javaClass.simpleName + if (fragments.isEmpty()) "" else " [$fragments]"
        if (name == last) return false
        last = name
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "%s-%02d-%s.png".format(prefix, ++count, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen $count: $name -> ${file.canonicalPath}")
        return true
    }
}
