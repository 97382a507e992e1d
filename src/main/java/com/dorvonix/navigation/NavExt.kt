/*
 * Two Context helpers: one opens a URL in a Custom Tab, either from the caller's builder or from a
 * default builder with black toolbar, slide animations and a close icon; the other relaunches the
 * app at SplashScreenActivity and then ends the current process.
 */
package com.dorvonix.navigation

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.android.app.ui.view.splash.SplashScreenActivity
import com.dorvonix.R
import kotlin.system.exitProcess

fun Context.openChromeCustomTabs(url: String, intentBuilder: CustomTabsIntent.Builder? = null) {
    if (intentBuilder == null) {
        // In ARGB, -0x1000000 is 0xFF000000, an opaque black toolbar.
        val colorSchemeParams = CustomTabColorSchemeParams
            .Builder()
            .setToolbarColor(-0x1000000)
            .build()
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(colorSchemeParams)
            .setStartAnimations(this, R.anim.fragment_slide_up, 0)
            .setExitAnimations(this, R.anim.fragment_slide_down, 0)
            .setCloseButtonIcon(BitmapFactory.decodeResource(resources, R.drawable.close))
            .build()
            .run {
                // Inside run, this is the built CustomTabsIntent, so the Context has to be named
                // through the extension's label.
                launchUrl(this@openChromeCustomTabs, Uri.parse(url))
            }
    } else {
        // A caller-supplied builder is used as it is, so none of the default colours, animations
        // or close icon above are added.
        intentBuilder.build().launchUrl(this, Uri.parse(url))
    }
}

fun Context.restartApp() {
    val mStartActivity = Intent(this, SplashScreenActivity::class.java)

    // NEW_TASK lets a non-Activity Context start the activity, and CLEAR_TASK with CLEAR_TOP drops
    // the existing back stack so the splash screen becomes the task's only activity.
    mStartActivity.flags =
        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    startActivity(mStartActivity)
    // Killing the process right after startActivity means no in-memory state, such as injected
    // singletons, carries over into the relaunched app.
    exitProcess(0)
}
