/*
 * Moves work onto the main thread, sizes the render view against the window, and drives a BaseUi's
 * loader and progress dialogs from compile callbacks. It also passes results between back stack
 * entries and wraps NavController and Toast calls. Several helpers catch Throwable and either log
 * it through Timber or drop it, so callers see no error, and the threading helpers skip the task
 * when the Activity is null.
 */
package com.android.app.ui.ext

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.android.app.manager.OnCompileListener
import com.android.app.ui.view.base.BaseUi
import com.android.app.ui.view.base.getActivity
import com.dorvonix.R
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Handler() binds to the calling thread's Looper and throws on a thread that has none; the catch
 * then runs callback at once, synchronously, instead of after delay.
 */
fun delayAction(delay: Long, callback: () -> Unit) {
    try {
        Handler().postDelayed({
            callback()
        }, delay)
    } catch (e: Throwable) {
        callback()
    }
}

fun Activity.getViewWidth(
    width: Int? = null,
    alternateWidth: Int? = null
): Pair<Int, Boolean> {
    // The preferred size falls back from width to the render_view_size dimension to 300f through
    // toPx; forcedSize falls back the same way.
    val minSize = width ?: resources?.getDimensionPixelSize(R.dimen.render_view_size) ?: 300f.toPx.roundToInt()
    val forcedSize = alternateWidth ?: resources?.getDimensionPixelSize(R.dimen.render_view_min_size)
             ?: 250f.toPx.roundToInt()
    val margin =
        resources?.getDimensionPixelSize(R.dimen.render_view_margin)?.toFloat() ?: 50f.toPx

    // The preferred size plus a margin on each side must fit the window width: 900 + 2 × 150 =
    // 1200 > 1080 returns forcedSize with true, otherwise minSize with false.
    return if ((minSize + (margin) * 2) > getWindowSize().x) {
        forcedSize to true
    } else {
        minSize to false
    }
}

fun Activity.getWindowSize(): Point {
    val display = windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}

fun Activity.getDefaultRadius(numberOfLeds: Int): Int {
    // Uses whichever size getViewWidth picked, so a narrow window gets the radius derived from the
    // forced size.
    return getViewWidth().first.widthToRadius(numberOfLeds)
}

/**
 * The width of the screen in pixels.
 */
fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun runOnMainThread(task: () -> Unit) {
    // Detects the main thread by its name, not its Looper; from any other thread the task is
    // posted and runs later, not before this returns.
    if (Thread.currentThread().name == "main") {
        task()
    } else {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            task()
        }
    }
}

fun Activity?.runOnUiThread(task: Runnable) {
    // Member functions win over extensions, so this calls Activity.runOnUiThread instead of
    // recursing; a null receiver drops the task silently.
    this?.runOnUiThread(task)
}

fun Activity?.runOnUiThreadSafe(task: Runnable) {
    // Activity.runOnUiThread runs the task inline when already on the UI thread, so only then are
    // its exceptions caught here; posted tasks that throw are not covered.
    try {
        this?.runOnUiThread(task)
    } catch (e: Throwable) {

    }
}

fun Activity?.runOnUiThreadSafe(task: () -> Unit) {
    try {
        this?.runOnUiThread {
            task()
        }
    } catch (e: Throwable) {

    }
}

fun Activity?.runOnUiThread(task: () -> Unit) {
    this?.runOnUiThread {
        task()
    }
}

@JvmOverloads
fun BaseUi.getLoaderCompileListener(
    withLoader: Boolean = true,
    hideOnEnd: Boolean = true,
) = object : OnCompileListener {
    override fun getActivity(): Activity? = this@getLoaderCompileListener.getActivity()

    override fun onCompileStarted(context: Context, showProgress: Boolean) {
        // Progress updates are ignored, so this listener shows only an indeterminate loader with
        // the generating-effects text.
        if (withLoader) {
            (this@getLoaderCompileListener).showLoaderDialog(false)
            (this@getLoaderCompileListener).updateLoader(context.getString(R.string.global_generating_effects))
        }
    }

    override fun onCompileProgressUpdated(percentage: Int) {
        // Not needed
    }

    override fun onCompileEnded() {
        if (hideOnEnd) {
            try {
                (this@getLoaderCompileListener).getActivity()?.runOnUiThread {
                    this@getLoaderCompileListener.hideDialog()
                } ?: this@getLoaderCompileListener.hideDialog()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onPrecompileStarted() {
    }

    override fun onPrecompileEnded() {
    }
}

@JvmOverloads
fun BaseUi.getDefaultCompileListener(
    withDialog: Boolean = true,
    hideOnEnd: Boolean = true,
    withPrecompile: Boolean = false,
) = object : OnCompileListener {
    override fun getActivity(): Activity? = this@getDefaultCompileListener.getActivity()

    override fun onPrecompileStarted() {
        // Precompile phases touch the dialog only when both flags are set, and withPrecompile
        // defaults to false.
        if (withDialog && withPrecompile) {
            this@getDefaultCompileListener.showLoaderDialog(false)
        }
    }

    override fun onPrecompileEnded() {
        if (withDialog && withPrecompile) {
            this@getDefaultCompileListener.hideDialog()
        }
    }

    override fun onCompileStarted(context: Context, showProgress: Boolean) {
        if (withDialog) {
            // showProgress picks a percentage dialog or an indeterminate loader, and the
            // percentage is reset to 0 either way.
            if (showProgress) {
                this@getDefaultCompileListener.showProgressDialog(false)
                this@getDefaultCompileListener.updatePercentageText(context.getString(R.string.global_generating_effects))
            } else {
                this@getDefaultCompileListener.showLoaderDialog(false)
                this@getDefaultCompileListener.updateLoader(context.getString(R.string.global_generating_effects))
            }
            this@getDefaultCompileListener.updatePercentage(0)
        }
    }

    override fun onCompileProgressUpdated(percentage: Int) {
        if (withDialog) {
            try {
                val currentActivity = this@getDefaultCompileListener.getActivity()
                // Every update re-requests the progress dialog and its text on the UI thread, even
                // if the compile started with the loader; with no Activity the update is dropped.
                currentActivity?.runOnUiThread {
                    this@getDefaultCompileListener.showProgressDialog(false)
                    this@getDefaultCompileListener.updatePercentageText(
                        currentActivity.getString(R.string.global_generating_effects)
                    )
                    this@getDefaultCompileListener.updatePercentage(percentage)
                }
            } catch (e: Throwable) {

            }
        }
    }

    override fun onCompileEnded() {
        if (hideOnEnd) {
            try {
                (this@getDefaultCompileListener).getActivity()?.runOnUiThread {
                    this@getDefaultCompileListener.hideDialog()
                } ?: this@getDefaultCompileListener.hideDialog()
            } catch (e: Throwable) {
            }
        }
    }
}

/**
 * Writes into the previous back stack entry, the screen shown after popping; returns null when
 * there is no previous entry.
 */
fun <T> Fragment.setNavigationResult(key: String, value: T): Unit? =
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)

fun <T> Fragment.getNavigationResult(key: String, initialValue: T): StateFlow<T>? {
    // The StateFlow starts at initialValue while key is unset, and the result is null without a
    // current entry.
    return findNavController().currentBackStackEntry?.savedStateHandle?.getStateFlow(key, initialValue)
}

fun <T> Fragment.removeNavigationResult(key: String): T? {
    return findNavController().currentBackStackEntry?.savedStateHandle?.remove<T>(key)
}

fun Activity.showLoading(
    visible: Boolean,
    isDelayed: Boolean = false,
    delay: Long = 1000,
) {
    // An Activity that is not a BaseUi is left untouched.
    if (this is BaseUi) {
        val handler = if (isDelayed) {
            Handler()
        } else {
            null
        }
        if (visible) {
            // postDelayed returns a non-null Boolean, so the elvis falls through to the immediate
            // call only when no Handler was made, that is when isDelayed is false.
            handler?.postDelayed({
                this.showLoaderDialog(false)
            }, delay) ?: this.showLoaderDialog(false)
        } else {
            handler?.postDelayed({
                this.hideDialog()
            }, delay) ?: this.hideDialog()
        }
    }
}

fun Toast.showToUI() {
    try {
        // Failures both in posting to the main thread and in showing the toast are swallowed.
        runOnMainThread {
            try {
                show()
            } catch (e: Throwable) {
            }
        }
    } catch (e: Throwable) {
    }
}

fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null, ignoreAction: Boolean = false) {
    try {
        // Navigates only if the current destination defines resId as an action, so a plain
        // destination id or an action of another screen is skipped unless ignoreAction is true; a
        // null currentDestination also skips.
        if (currentDestination?.getAction(resId) != null || ignoreAction) {
            navigate(resId, args,navOptions,navExtras)
        }
    }catch (e: Throwable) {
        Timber.tag("NavController").d(e, "Navigate error")
    }
}

fun NavController.navigateSafe(directions: NavDirections) {
    try {
        // Same action check with no bypass; errors are logged at debug level, not rethrown.
        if (currentDestination?.getAction(directions.actionId) != null) {
            navigate(directions)
        }
    }catch (e: Throwable) {
        Timber.tag("NavController").d(e, "Navigate error")
    }
}

fun NavController.popBackStackSafe() {
    try {
        popBackStack()
    }catch (e: Throwable) {
        Timber.tag("NavController").d(e, "Navigate error")
    }
}

fun NavController.popBackStackSafe(@IdRes destinationId: Int, inclusive: Boolean = false) {
    try {
        // Pops entries above destinationId, and that destination too when inclusive is true.
        popBackStack(destinationId, inclusive)
    }catch (e: Throwable) {
        Timber.tag("NavController").d(e, "Navigate error")
    }
}
