/*
 * Top-level helpers used across the app: running work on the main or UI thread or in coroutines,
 * writing strings, JSON and bytes to files, hashing and number formatting, slicing LED arrays and
 * byte buffers, compile-progress listeners for BaseUi screens, and navigation wrappers. Most
 * helpers catch Throwable and then either ignore the failure or fall back to a simpler path, so
 * callers seldom see an exception. Several helpers build on others here. Every writeToFile variant
 * that produces text ends in String?.writeToFile, getLayoutUUID(Layout) delegates to the JSONArray
 * version, showToUI uses runOnMainThread, and restoreDeviceAnimation uses doAsync.
 */
@file:JvmName("GeneralUtils")

package com.dorvonix.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

import com.dorvonix.R
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.core.Constants
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.network.WifiNetworkManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.gui.activity.base.BaseUi
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.Led
import com.dorvonix.model.Product
import com.dorvonix.model.Setting
import com.dorvonix.model.Stripe
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.EffectsUtils
import com.dorvonix.util.TLog
import com.dorvonix.util.TUtils
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.math.RoundingMode
import java.net.DatagramPacket
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.commons.io.FileUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Decides by thread name: a thread named "main" runs the task inline before returning, and any
 * other thread posts it to the main looper, so it runs later and the caller does not wait for it.
 */
fun runOnMainThread(task: Runnable) {
    if (Thread.currentThread().name == "main") {
        task.run()
    } else {
        Handler(Looper.getMainLooper()).post(task)
    }
}

fun runOnMainThread(task: () -> Unit) {
    if (Thread.currentThread().name == "main") {
        task()
    } else {
        Handler(Looper.getMainLooper()).post(task)
    }
}

/**
 * A null activity does nothing. Activity.runOnUiThread runs the task inline when already on the UI
 * thread, so only those inline exceptions reach this catch and are swallowed. A task that gets
 * posted throws later, outside this block.
 */
fun Activity?.runOnUiThreadSafe(task: Runnable) {
    this?.let {
        try {
            it.runOnUiThread(task)
        } catch (ex: Throwable) {  }
    }
}

fun Activity?.runOnUiThreadSafe(task: () -> Unit) {
    this?.let {
        try {
            it.runOnUiThread(Runnable(task))
        } catch (ex: Throwable) {  }
    }
}

/**
 * For a non-null Activity the member runOnUiThread takes precedence, so this extension is reached
 * only through a nullable reference. A null receiver silently drops the task.
 */
fun Activity?.runOnUiThread(task: Runnable) {
    this?.let { it.runOnUiThread(task) }
}

fun Activity?.runOnUiThread(task: () -> Unit) {
    this?.let { it.runOnUiThread(Runnable(task)) }
}

/**
 * Blocks the calling thread until the delay in milliseconds and the task have finished on the
 * dispatcher. started is set just before the task runs, which lets the catch tell a task failure
 * apart from a failure to start the coroutine.
 */
@JvmOverloads
fun runBlocking(dispatcher: CoroutineDispatcher = Dispatchers.IO, delay: Long = 0, task: Runnable) {
    var started = false
    try {
        kotlinx.coroutines.runBlocking(dispatcher) {
            kotlinx.coroutines.delay(delay)
            started = true
            task.run()
        }
    } catch (ex: Throwable) {
        // Exceptions thrown by the task itself are rethrown; the task runs here only when it
        // never started.
        if (started) throw ex
        task.run()
    }
}

/**
 * Fire-and-forget: each call creates a fresh scope whose job is not kept, so the work cannot be
 * cancelled or awaited. The catch only covers a failure to launch. Exceptions thrown inside the
 * task are not caught here.
 */
@JvmOverloads
fun doAsync(dispatcher: CoroutineDispatcher = Dispatchers.IO, delay: Long = 0, task: Runnable) {
    try {
        CoroutineScope(dispatcher).launch(dispatcher) {
            kotlinx.coroutines.delay(delay)
            task.run()
        }
    } catch (ex: Throwable) {
        task.run()
    }
}

@JvmOverloads
fun doAsync(dispatcher: CoroutineDispatcher = Dispatchers.IO, delay: Long = 0, task: () -> Unit) {
    try {
        CoroutineScope(dispatcher).launch(dispatcher) {
            kotlinx.coroutines.delay(delay)
            task()
        }
    } catch (ex: Throwable) {
        task()
    }
}

/**
 * Runs [backgroundTask] after [delay] and passes its result to [callback].
 * The task only runs when a callback is given.
 */
@JvmOverloads
fun <T> doAsync(dispatcher: CoroutineDispatcher = Dispatchers.IO, delay: Long = 0, backgroundTask: () -> T, callback: ((T) -> Unit)?) {
    try {
        CoroutineScope(dispatcher).launch(dispatcher) {
            kotlinx.coroutines.delay(delay)
            // Both the background task and the callback run on the dispatcher thread, not the main
            // thread, so a callback that touches views has to switch threads itself.
            callback?.invoke(backgroundTask())
        }
    } catch (ex: Throwable) {
        callback?.invoke(backgroundTask())
    }
}

/**
 * Swaps two elements and returns a mutable list of the specific data type.
 */
fun <T> List<T>.swap(i: Int, j: Int): List<T> {
    // Works on a copy and leaves the receiver untouched. Both values are read from the original
    // receiver, so the second set still sees the old element at i. If either index is out of
    // range, the first failing access throws before anything changes, so swap(0, 9) on 3 items
    // returns an unchanged copy.
    return this.toMutableList().apply {
        try {
            set(i, this@swap[j])
            set(j, this@swap[i])
        } catch (ex: Throwable) {  }
    }
}

/**
 * The base radius is width/35, capped at 15, then scaled by sqrt(150/numberOfLeds). Width 700
 * gives 20, capped to 15. With 150 LEDs the factor is 1, giving 15. With 600 LEDs the factor is
 * 0.5, giving 7.5, which rounds to 8. numberOfLeds must be above zero because the ratio divides by
 * it.
 */
fun getRadius(width: Int, numberOfLeds: Int): Int {
    var radius = (width / 35)
    if (radius > 15) {
        radius = 15
    }
    return (radius.toDouble() * Math.sqrt(150.0 / numberOfLeds)).roundToInt()
}

/**
 * Has an effect only when the activity is a BaseUi. When isDelayed is false the handler is null,
 * so the elvis branch shows or hides the dialog at once. Otherwise the call is posted after delay
 * milliseconds.
 */
fun Activity.showLoading(visible: Boolean, isDelayed: Boolean = false, delay: Long = 1000L) {
    if (this is BaseUi) {
        // The no-argument Handler binds to the calling thread's looper, so the delayed call comes
        // back on that thread.
        val handler = if (isDelayed) Handler() else null
        if (visible)
            handler?.postDelayed({
                showLoaderDialog(false)
            }, delay) ?: showLoaderDialog(false)
        else
            handler?.postDelayed({
                hideDialog()
            }, delay) ?: hideDialog()
    }
}

/*==================================================*//*==================================================*/
/* Extension functions                              *//* Extension functions                              */

/*==================================================*//*==================================================*/

fun BaseUi.getActivity(): Activity? {
    // A fragment returns its host activity, which is null when detached. Any other BaseUi is cast
    // directly, so an implementor that is neither a BaseFragment nor an Activity throws here.
    return if (this is BaseFragment) {
        this.activity
    } else {
        this as Activity
    }
}

/**
 * The inner calls are the list's own exact match. With ignoreCase the only extra forms tried are
 * the fully upper- and lower-cased s, so "abc" does not find "Abc".
 */
fun List<String>.contains(s: String, ignoreCase: Boolean = false): Boolean {
    var contains = false
    if (this.contains(s)) {
        contains = true
    } else if (ignoreCase) {
        if (this.contains(s.uppercase(Locale.ROOT)) || this.contains(s.lowercase(Locale.ROOT))) {
            contains = true
        }
    }
    return contains
}

/**
 * The OK button opens a fixed store listing address through an ACTION_VIEW intent and then
 * dismisses the dialog.
 */
fun AppCompatActivity.showForceUpdateDialog() {
    val title = getString(R.string.force_upgrade_title)
    val text = getString(R.string.force_upgrade_text)
    TitleDialogFragment.newInstance(title = title, text = text)
            .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorvonix")))
                dialog.dismiss()
            }.showDialogOnUi(this, supportFragmentManager)
}

fun <T> Array<T>.asMutableList(): MutableList<T> {
    return try {
        toMutableList()
    } catch (ex: Throwable) {
        val temp = ArrayList<T>()
        forEach { temp.add(it) }
        temp
    }
}

/**
 * Converts a [String?] to base-64 [String]
 */
fun String?.toBase64(flags: Int = Base64.NO_WRAP): String {
    return try {
        Base64.encodeToString(this?.toByteArray(), flags)
    } catch (ex: Throwable) {
        // If encoding throws, the input comes back unencoded, and a null input comes back as an
        // empty string.
        this ?: ""
    }
}

/**
 * Keeps at most two decimals using the given rounding mode. With CEILING, 2.341 formats as "2.35"
 * and returns 2.35, and 1.0 formats as "1". If the formatted text does not parse, the original
 * value is returned.
 */
fun Double.roundOffDecimal(roundingMode: RoundingMode = RoundingMode.CEILING): Double {
    var result = this
    try {
        val df = DecimalFormat("#.##").apply {
            this.roundingMode = roundingMode
        }
        val s =  df.format(this)
        // DecimalFormat follows the default locale, so a comma decimal separator is turned back
        // into a dot before parsing.
        result = s.replace(",", ".").toDouble()
    } catch (ex: Throwable) {  }
    return result
}

/**
 * Returns 40 lowercase hex characters, two per digest byte. On failure it returns an empty string
 * rather than null, despite the nullable type.
 */
fun ByteArray.calculateSha1(): String? {
    var result = ""
    try {
        val bytes =  MessageDigest.getInstance("SHA-1").digest(this)
        result = bytes.joinToString("") {
            "%02X".format(it)
        }.lowercase(Locale.getDefault())
    } catch (ex: Exception) {  }
    return result
}

fun String?.writeToFile(file: File) {
    try {
        // Opening the FileWriter replaces any existing content before the write. All errors are
        // swallowed, so a failed write can leave the file empty or partial without telling the
        // caller.
        FileWriter(file).use { fileWriter ->
            fileWriter.write(this)
            fileWriter.flush()
        }
    } catch (ex: Throwable) {  }
}

/**
 * Serializes through toJson and then reuses the string writer. A null receiver or a null JSON
 * result leaves the file untouched.
 */
fun <T : Any> T?.writeToFile(file: File) {
    if (this != null) {
        try {
            val string = this.toJson()
            if (string != null) {
                string.writeToFile(file)
            }
        } catch (ex: Throwable) {
        }
    }
}

/**
 * Unlike the other writers, this one lets IOException reach the caller.
 */
@Throws(IOException::class)
fun ByteArray.writeToFile(file: File) {
    FileUtils.writeByteArrayToFile(file, this)
}

fun JSONArray.writeToFile(fileName: String) {
    this.writeToFile(File(fileName))
}


fun JSONArray.writeToFile(file: File) {
    try {
        this.toString(4).writeToFile(file)
    } catch (ex: Throwable) {  }
}

fun JSONObject.writeToFile(fileName: String) {
    this.writeToFile(File(fileName))
}


/**
 * Four spaces are the default indent. Passing null writes the compact single-line form.
 */
@JvmOverloads
fun JSONObject.writeToFile(file: File, indentSpace: Int? = 4) {
    try {
        (if (indentSpace != null) {
            toString(indentSpace)
        } else {
            toString()
        }).writeToFile(file)
    } catch (ex: Throwable) {  }
}

fun List<Product>?.writeToFile(file: File) {
    if (this != null) {
        try {
            val string = this.toJson()
            if (string != null) {
                string.writeToFile(file)
            }
        } catch (ex: Throwable) {
        }
    }
}

/**
 * Case-insensitive substring test: any path that contains the native effects folder anywhere
 * counts as native.
 */
fun String.isNativeEffectFile(): Boolean {
    return contains(EffectsUtils.getNativeEffectsFolder(), true)
}

/**
 * Get the UUID of the layout
 *
 * @param layout coordinates of the layout
 * @return [String] of the layout UUID
 */
fun getLayoutUUID(layout: JSONArray): String {
    var result = ""
    try {
        val df = DecimalFormat("#.##")
        // DOWN truncates toward zero, so 0.129 becomes "0.12" and -0.567 becomes "-0.56". Points
        // that differ only past two decimals therefore give the same ID.
        df.roundingMode = RoundingMode.DOWN
        val length = layout.length()
        if (length > 0) {
            for (i in 0 until length) {
                try {
                    val coordinatePoint = layout.getJSONObject(i)
                    val x: Double = coordinatePoint.optDouble("x")
                    val y: Double = coordinatePoint.optDouble("y")
                    val z: Double = coordinatePoint.optDouble("z")
                    // Each point adds "(x,y,z);", for example {x:0.129,y:-0.5,z:1} adds
                    // "(0.12,-0.5,1);". Entries that are not objects are skipped.
                    result += "(" + df.format(x) + "," + df.format(y) + "," + df.format(z) + ");"
                } catch (ex: Throwable) { /* Do nothing  */
                }
            }
        }
    } catch (ex: Throwable) { /* Do nothing  */
    }
    try {
        val md5 = com.dorvonix.util.TUtils.md5(result)
        // The 32-character hex digest is split 8-4-4-4-12 into a UUID-shaped string. If hashing or
        // slicing fails, the unhashed coordinate string is returned instead.
        result = md5.substring(0, 8) + "-" + md5.substring(8, 12) + "-" + md5.substring(12, 16) + "-" + md5.substring(16, 20) + "-" + md5.substring(20, 32)
    } catch (ex: Throwable) { /* Do nothing  */
    }
    return result
}

/**
 * Get the UUID of the layout
 *
 * @param layout layout holding the coordinates
 * @return [String] of the layout UUID
 */
fun getLayoutUUID(layout: Layout): String {
    var result = ""
    try {
        // A null coordinate array, or any failure, yields an empty string.
        result = layout.coords.toJSONArray(true)?.let { getLayoutUUID(it) } ?: ""
    } catch (ex: Throwable) { /* Do nothing  */
    }
    return result
}

/**
 * Only Int and Double receivers are converted, and a Double is truncated, so 3.9 gives 3. Any
 * other type, such as Long or String, returns default.
 */
@JvmOverloads
fun Any.getIntValue(default: Int = 0): Int {
    var result = default
    if (this is Int) {
        result = this.toInt()
    } else if (this is Double) {
        result = this.toInt()
    }
    return result
}

/**
 * This method is utilize to call actions on the specified delay
 *
 * @param delay time to wait
 * @param callback callback to execute
 */
fun delayAction(delay: Long, callback: () -> Unit) {
    try {
        // On a thread without a Looper the Handler constructor throws, so the callback then runs
        // at once with no delay.
        Handler().postDelayed({ callback() }, delay)
    } catch (ex: Throwable) {
        callback()
    }
}

fun List<Stripe>.copy(numberOfLeds: Int): List<Stripe> {
    val list = ArrayList<Stripe>()
    for (stripe in this) {
        list.add(Stripe.fromStripe(stripe, numberOfLeds))
    }
    return list
}

/**
 * Each copy is a fresh Stripe with only its leds set from the given window. Other fields keep
 * their defaults.
 */
fun List<Stripe>.copyPortion(startIndex: Int = 0, numberOfLeds: Int): List<Stripe> {
    val list = ArrayList<Stripe>()
    for (stripe in this) {
        val portion = Stripe()
        portion.leds = stripe.getLedPortion(startIndex, numberOfLeds)
        list.add(portion)
    }
    return list
}

/**
 * startIndex is a byte offset, not an LED index. Ten LEDs of 3 bytes from startIndex 30 copy bytes
 * 30 to 59. copyInto throws if that range passes the end of the receiver.
 */
fun ByteArray.copyPortion(startIndex: Int = 0, numberOfLeds: Int, bytesPerLed: Int): ByteArray {
    val size = numberOfLeds * bytesPerLed
    val bytes = ByteArray(size)
    copyInto(bytes, 0, startIndex, startIndex + size)
    return bytes
}

/**
 * Writes into the caller's buffer starting at offset 0 and returns the same buffer, so one buffer
 * can be reused across frames. It must hold at least numberOfLeds * bytesPerLed bytes.
 */
fun ByteArray.copyPortion(startIndex: Int = 0, byteArray: ByteArray, numberOfLeds: Int, bytesPerLed: Int): ByteArray {
    copyInto(byteArray, 0, startIndex, startIndex + numberOfLeds * bytesPerLed)
    return byteArray
}

/**
 * Returns the gallery entry matching [file], or a new one unless [file] is a native effect.
 */
fun List<EffectsGallery>.generateFavsEffectGallery(file: String): EffectsGallery? {
    val gallery = EffectsGallery()
    val name = File(file).name
    gallery.scriptName = file
    gallery.stripeAnimator?.precompiledFilename = name
    // A plain entry matches on the file's base name, and a native entry matches on the full path.
    // For "/a/fire.js", an entry named "fire.js" is returned as is.
    val existing = firstOrNull { it.scriptName == name || (it.isNativeEffect && it.scriptName == file) }
    return existing ?: if (file.isNativeEffectFile()) null else gallery
}

/**
 * Returns the LED profiles supported by all patterns of the effect, or every
 * profile when none is shared.
 */
fun FxEffect.getCompatibleProfiles(): List<FxLedProfile> {
    // For patterns supporting [RGB,RGBW] and [RGBW,AWW], profiles starts as [RGB,RGBW], is
    // intersected with each list, and ends as [RGBW].
    var profiles = ArrayList<FxLedProfile>().toMutableList()
    val patternProfiles = patterns.map { it.supportedLedProfiles }
    for (supported in patternProfiles) {
        // addAll returns true once it actually added something, so profiles is seeded from the
        // first pattern with a non-empty list.
        if (profiles.addAll(supported)) break
    }
    for (supported in patternProfiles) {
        profiles = profiles.intersect(supported).toMutableList()
    }
    // This fallback is reached when there are no patterns, when any pattern lists nothing, or when
    // the patterns share no profile.
    if (profiles.isEmpty()) {
        profiles.add(FxLedProfile.RGB)
        profiles.add(FxLedProfile.RGBW)
        profiles.add(FxLedProfile.RBW)
        profiles.add(FxLedProfile.AWW)
    }
    return profiles
}

/**
 * Wraps each profile's text in # and joins them with commas. Profiles printing as RGB and RGBW
 * give "#RGB#,#RGBW#".
 */
fun FxEffect.getCompatibleProfilesString(): String {
    var result = ""
    getCompatibleProfiles().forEachIndexed { index, profile ->
        var part = "#$profile#"
        if (index != 0) {
            part = ",$part"
        }
        result += part
    }
    return result
}

/**
 * The precompile loader appears only when both showDialog and showPrecompileLoader are set. The
 * compile dialog follows showDialog, and closing it at the end follows hideDialogOnEnd.
 */
@JvmOverloads
fun BaseUi.getDefaultCompileListener(showDialog: Boolean = true, hideDialogOnEnd: Boolean = true, showPrecompileLoader: Boolean = false): CompilerHelper.OnCompileListener {
    return object : CompilerHelper.OnCompileListener {
        override fun onPrecompileEnded() {
            if (showDialog && showPrecompileLoader) {
                hideDialog()
            }
        }

        override fun getActivity(): Activity? {
            return this@getDefaultCompileListener.getActivity()
        }

        override fun onCompileEnded() {
            if (hideDialogOnEnd) {
                try {
                    // The elvis branch runs only when there is no activity, and then hideDialog
                    // runs on the calling thread.
                    this@getDefaultCompileListener.getActivity()?.runOnUiThread {
                        hideDialog()
                    } ?: hideDialog()
                } catch (ex: Throwable) {  }
            }
        }

        /**
         * Every progress update shows the progress dialog and sets its text again before setting
         * the percentage, on the UI thread when an activity exists.
         */
        override fun onCompileProgressUpdated(percentage: Int) {
            if (showDialog) {
                try {
                    this@getDefaultCompileListener.getActivity()?.runOnUiThread {
                        showProgressDialog(false)
                        updatePercentageText(context.getString(R.string.global_generating_effects))
                        updatePercentage(percentage)
                    } ?: run {
                        showProgressDialog(false)
                        updatePercentageText(context.getString(R.string.global_generating_effects))
                        updatePercentage(percentage)
                    }
                } catch (ex: Throwable) {  }
            }
        }

        /**
         * showProgress picks between a percentage dialog and a plain loader. Both start from 0
         * percent.
         */
        override fun onCompileStarted(context: Context, showProgress: Boolean) {
            if (showDialog) {
                if (showProgress) {
                    showProgressDialog(false)
                    updatePercentageText(context.getString(R.string.global_generating_effects))
                } else {
                    showLoaderDialog(false)
                    updateLoader(context.getString(R.string.global_generating_effects))
                }
                updatePercentage(0)
            }
        }

        override fun onPrecompileStarted() {
            if (showDialog && showPrecompileLoader) {
                showLoaderDialog(false)
            }
        }
    }
}

/**
 * Shows only the loader, ignoring showProgress. Progress and precompile events do nothing.
 */
@JvmOverloads
fun BaseUi.getLoaderCompileListener(showDialog: Boolean = true, hideDialogOnEnd: Boolean = true): CompilerHelper.OnCompileListener {
    return object : CompilerHelper.OnCompileListener {
        override fun onCompileStarted(context: Context, showProgress: Boolean) {
            if (showDialog) {
                showLoaderDialog(false)
                updateLoader(context.getString(R.string.global_generating_effects))
            }
        }

        override fun getActivity(): Activity? {
            return this@getLoaderCompileListener.getActivity()
        }

        override fun onCompileEnded() {
            if (hideDialogOnEnd) {
                try {
                    this@getLoaderCompileListener.getActivity()?.runOnUiThread {
                        hideDialog()
                    } ?: hideDialog()
                } catch (ex: Throwable) {  }
            }
        }

        override fun onCompileProgressUpdated(percentage: Int) {}

        override fun onPrecompileEnded() {}

        override fun onPrecompileStarted() {}
    }
}

/**
 * Whole frames only: 900 bytes at 3 bytes per LED and 100 LEDs give 3, and 1000 bytes also give 3.
 */
fun ByteArray.getFrameCount(ledColorSpace: Led.LedColorSpace, numberOfLeds: Int): Int {
    return (size / (ledColorSpace.bytesPerLed.toDouble() * numberOfLeds)).toInt()
}

fun List<Fragment>.getIndexById(id: FragmentList): Int {
    // Returns -1 when no BaseFragment has that id. Fragments of other types are skipped.
    return indexOfFirst { it is BaseFragment && it.fragmentId == id }
}

/**
 * Reads the device name that starts at byte 6 of a discovery packet.
 */
fun getNameFromUdpPacket(packet: DatagramPacket): String {
    // The whole backing buffer is read, and the name is cut at the first NUL byte. The buffer must
    // hold at least 6 bytes, or subList throws.
    val bytes = packet.data.toList()
    val nameBytes = bytes.subList(6, bytes.size).toByteArray()
    return String(nameBytes, Charsets.UTF_8).substringBefore('\u0000')
}

fun isConnectedToDorvonixNetwork(context: Context): Boolean {
    val currentSSID: String? = WifiNetworkManager.getInstance().getCurrentSSID(context)
    // An SSID matches when its lowercased form starts with a prefix or equals a prefix ignoring
    // case. A null SSID never matches.
    val isConnected = currentSSID != null && Constants.PREFIX_LIST.any { prefix ->
        currentSSID.lowercase(Locale.getDefault()).startsWith(prefix) || currentSSID.equals(prefix, true)
    }
    TLog.log(null, "SYNC_WORK Connected to dorvonix network -> $isConnected name $currentSSID")
    return isConnected
}

/**
 * Navigates only when the current destination has the action, unless [ignoreAction] is set.
 */
fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null, navOptions: NavOptions? = null, navExtras: Navigator.Extras? = null, ignoreAction: Boolean = false) {
    try {
        // If there is no current destination, or it lacks the action, nothing happens unless
        // ignoreAction is set. Navigation errors are logged, not thrown.
        if (currentDestination?.getAction(resId) != null || ignoreAction) {
            navigate(resId, args, navOptions, navExtras)
        }
    } catch (ex: Throwable) {
        TLog.log(null, "Navigate error", ex)
    }
}

fun NavController.navigateSafe(directions: NavDirections) {
    try {
        // This variant has no bypass: the current destination must define the action.
        if (currentDestination?.getAction(directions.actionId) != null) {
            navigate(directions)
        }
    } catch (ex: Throwable) {
        TLog.log(null, "Navigate error", ex)
    }
}

/**
 * The returned boolean is dropped, so callers cannot tell whether anything was popped.
 */
fun NavController.popBackStackSafe() {
    try {
        popBackStack()
    } catch (ex: Throwable) {
        TLog.log(null, "Navigate error", ex)
    }
}

fun Array<Led>.portion(start: Int, end: Int): Array<Led> {
    // copyOf is shallow: the returned array is separate from the receiver, but its Led objects are
    // shared with it.
    val leds = try {
        copyOf()
    } catch (ex: Throwable) {
        this
    }
    // The end argument is a count, not an index: start 10 and end 5 select indices 10 to 14. A
    // start beyond the array size gives no LEDs, so start 150 on 100 LEDs returns none. An end
    // running past the size is clipped.
    val endIndex = end + start
    val fromIndex = if (start > leds.size) leds.size else start
    val toIndex = if (endIndex > leds.size) leds.size else endIndex
    val list = leds.asMutableList().subList(fromIndex, toIndex)
    return try {
        list.toTypedArray()
    } catch (ex: Throwable) {
        Array(list.size) { list[it] }
    }
}

fun restoreDeviceAnimation(context: Context?) {
    TLog.log(null, "setMovieEffect()")
    try {
        // The outer catch only covers launching. Errors inside the background block are not caught
        // here.
        doAsync {
            val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(context)
            NetworkClient.getLedModes(dorvonixDevice) { modes ->
                val realTimeMode = modes?.firstOrNull { it == LedMode.RT }
                if (realTimeMode != null) {
                    NetworkClient.restoreAnimation(context, dorvonixDevice)
                }
            }
        }
    } catch (ex: Exception) {
        TLog.log(null, "setMovieEffect()", ex)
    }
}

/**
 * Safe to call from any thread: the toast is shown through runOnMainThread, and failures are
 * swallowed.
 */
fun Toast.showToUI() {
    try {
        runOnMainThread {
            try {
                show()
            } catch (ex: Throwable) {  }
        }
    } catch (ex: Throwable) {  }
}

/**
 * Null or empty input returns null, and null entries are dropped. Sorting the parts makes the hash
 * independent of list order. [speed=5] hashes "speed$5". Names containing "color" also add the
 * uppercased space, defaulting to RGB, and the options JSON.
 */
fun List<Setting?>?.toHash(): String? {
    if (this == null || this.isEmpty()) {
        return null
    }
    val parts = filterNotNull().map { setting ->
        if (setting.paramName.contains("color")) {
            val space = setting.space ?: "rgb"
            setting.paramName + "$" + setting.defaultValue + "$" + space.uppercase(Locale.getDefault()) + "$" + setting.options.toJson()
        } else {
            setting.paramName + "$" + setting.defaultValue
        }
    }
    return TUtils.md5(parts.sorted().joinToString("$"))
}

/**
 * Devices without a host address are left out.
 */
fun List<DorvonixDevice>.toHostList(): List<String> {
    return mapNotNull { it.hostAddress }.toMutableList()
}

/**
 * Builds the parts and the hash exactly like the Setting version above, for SettingEntity fields.
 */
fun List<SettingEntity?>?.toSettingsHash(): String? {
    if (this == null || this.isEmpty()) {
        return null
    }
    val parts = filterNotNull().map { entity ->
        if (entity.paramName.contains("color")) {
            val space = entity.space ?: "rgb"
            entity.paramName + "$" + entity.defaultValue + "$" + space.uppercase(Locale.getDefault()) + "$" + entity.options.toJson()
        } else {
            entity.paramName + "$" + entity.defaultValue
        }
    }
    return TUtils.md5(parts.sorted().joinToString("$"))
}

/**
 * "abcdef".truncate(3) gives "abc". Shorter strings come back unchanged.
 */
fun String.truncate(maxLenght: Int): String {
    return if (length > maxLenght) substring(0, maxLenght) else this
}

/**
 * Reads the byte as unsigned: -1 becomes 255 and -128 becomes 128.
 */
fun Byte.toPositiveInt(): Int {
    return toInt() and 0xff
}
