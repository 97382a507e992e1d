/*
 * Plays a list of Stripe frames onto renderers from a background thread. start() creates a thread
 * that runs animatorRunnable, which alternates processStripe() and a sleep of frameIntervalMs. The
 * loop ends when isRunning is cleared, the stored thread reference changes, or the thread is
 * interrupted. Each frame draws stripeList[frameCount] on the primary or the secondary UI renderer
 * and feeds every network renderer, then advances frameCount with wrap-around. Settings are kept
 * both as raw JSON and as parsed Setting lists, filtered by the device's colour-space prefix, and
 * the unfiltered input is used when filtering would leave nothing.
 */
package com.dorvonix.core.animator

import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.render.StripeRender
import com.dorvonix.extension.MappingUtils
import com.dorvonix.model.MicFilters
import com.dorvonix.model.Setting
import com.dorvonix.model.Stripe
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.TLog
import org.json.JSONArray
import java.lang.reflect.Type

/**
 * Animate a Stripe into a given StripeRender.
 */
class StripeAnimator @JvmOverloads constructor(useDefaultFrameInterval: Boolean = true) {

    interface OnUpdateFrameListener {
        fun onUpdateFrame(frameIndex: Int)
    }

    var animation: XLedAnimation? = null
    var frameCount = 0
    /**
     * Exposed in seconds and stored as whole milliseconds, so 0.025 becomes 25 ms and NaN is
     * ignored. Truncation turns 0.0005 into 0, and start() does nothing while the interval is 0.
     */
    var frameInterval: Double
        get() = frameIntervalMs / 1000.0
        set(v) {
            if (!v.isNaN())
                frameIntervalMs = (1000.0 * v).toLong()
        }
    var gammaCorrection = 0.0
    var isRunning = false
    var loopingStyle = 0
    var micFilters: MicFilters? = null
    var onUpdateFrame: OnUpdateFrameListener? = null
    var precompiledFilename: String? = null
    var presetID = 0
    /**
     * Assigning a new value calls destroy() on the previous renderer and swallows its errors, so
     * setting null, as clearRender() does, also destroys the current renderer.
     */
    var primaryUiRender: StripeRender? = null
        set(v) {
            destroyRenderer(field)
            field = v
        }
    var secondaryUiRender: StripeRender? = null
        set(v) {
            destroyRenderer(field)
            field = v
        }
    /**
     * On first read this is built from animation.settings, and the raw array is kept in
     * unfilteredSettings. The setter ignores null and fills unfilteredSettings only while it is
     * still null, so the first array given stays as the unfiltered copy.
     */
    var settings: JSONArray? = null
        get() {
            if (field == null) {
                animation?.settings?.let {
                    unfilteredSettings = it
                    filterSettings(it).let { s ->
                        // Never break things, if discrimination removes all settings then revert to no discrimination
                        field = if (s.length() == 0) it else s
                    }
                }
            }
            return field
        }
        set(value) {
            if (value == null) return
            if (unfilteredSettings == null) unfilteredSettings = value
            filterSettings(value).let {
                // Never break things, if discrimination removes all settings then revert to no discrimination
                field = if (it.length() == 0) value else it
            }
        }
    /**
     * When null or empty, the list is rebuilt from settings: the JSON is parsed to a generic list
     * and each element is round-tripped through JSON into a Setting, dropping elements that fail
     * to parse. An empty result is therefore rebuilt on every read.
     */
    var settingsList: List<Setting>? = null
        get() {
            if (field == null || field.isNullOrEmpty()) {
                val snapshot = settings ?: return null
                field = MappingUtils.parseJson<List<*>>(snapshot.toString(), List::class.java as Type)
                    ?.mapNotNull { MappingUtils.parseJson(MappingUtils.toJson(it), Setting::class.java) }
                    ?.toMutableList()
                    ?: mutableListOf()
            }
            return field
        }
        set(value) {
            // The unfiltered list is recorded first, and the field gets the filtered list unless
            // filtering empties it.
            unfilteredSettingsList = value
            filterSettings(value).let {
                // Never break things, if discrimination removes all settings then revert to no discrimination
                field = if (it.isNullOrEmpty()) value else it.toMutableList()
            }
        }
    var source: String? = null
    var unfilteredSettings: JSONArray? = null
    /**
     * Rebuilt from unfilteredSettings in the same way as settingsList, and null when that array is
     * also null.
     */
    var unfilteredSettingsList: List<Setting>? = null
        get() {
            if (field == null || field.isNullOrEmpty()) {
                val snapshot = unfilteredSettings ?: return null
                field = MappingUtils.parseJson<List<*>>(snapshot.toString(), List::class.java as Type)
                    ?.mapNotNull { MappingUtils.parseJson(MappingUtils.toJson(it), Setting::class.java) }
                    ?.toMutableList()
                    ?: mutableListOf()
            }
            return field
        }

    companion object {
        /**
         * Default delay between frames, which is 25 frames per second.
         */
        private const val FRAME_TIME_MS = 40L
    }

    /* the priority of the thread */
    private var mPriority = Thread.NORM_PRIORITY
    private var mThreadAnimation: Thread? = null
    val stripeList = mutableListOf<Stripe>()

    // Additional renderers; each one is rendered on every frame.
    private var networkRenderList: MutableList<StripeRender>? = null

    // Stripes rendered by the network renderers, when not empty
    var stripeNetworkList: MutableList<Stripe>? = mutableListOf()
    var usePrimaryUiRender = true

    /**
     * The loop body is empty because the condition does the work. Each pass checks that the
     * animator is running, not interrupted, and that this thread is still the stored one. After
     * stop() followed by start(), an older thread then exits instead of rendering alongside the
     * new one.
     */
    private val animatorRunnable: Runnable by lazy {
        Runnable {
            try {
                val currentThread = Thread.currentThread()
                val threadId = currentThread.id
                while (isRunning && mThreadAnimation != null &&
                    if (mThreadAnimation?.isInterrupted == false) {
                        if (mThreadAnimation != null && threadId == mThreadAnimation?.id) {
                            processStripe()
                            waitForNextStripe()
                            true
                        } else {
                            false
                        }
                    } else
                        false) {
                }
            } catch (e: Throwable) {
                TLog.log(this, "Animation thread stopped ", Exception(e.message, e))
                // State is cleared only if the failing thread is still the current one, so a stale
                // thread cannot stop a newer one.
                synchronized(lock) {
                    if (mThreadAnimation === Thread.currentThread()) {
                        isRunning = false
                        mThreadAnimation = null
                    }
                }
            }
        }
    }

    /** Animation + Stripe data consistency Lock  */
    val lock = true
    // Delay between frames, in milliseconds
    private var frameIntervalMs: Long = 0

    init {
        // Without the default, frameIntervalMs stays 0 and start() cannot run until frameInterval
        // is set.
        if (useDefaultFrameInterval) frameIntervalMs = FRAME_TIME_MS
        clearRender()
    }

    private fun destroyRenderer(renderer: StripeRender?) {
        renderer?.run { try { destroy() } catch (e: Exception) {} }
    }

    /**
     * A setting is kept when it has no "options" key, has an empty "space", or has a "space" equal
     * to the device prefix ignoring case. For example, prefix "abc" keeps space "ABC".
     */
    private fun filterSettings(s: JSONArray): JSONArray {
        val filtered = JSONArray()
        for (i in 0 until s.length()) {
            val setting = s.optJSONObject(i)
            val space = if (setting.opt("options") == null) "" else setting.optString("space")
            if (space.isEmpty() || space.equals(DeviceManager.getInstance().prefixLedColorSpacePrecompiledEffect, true))
                filtered.put(setting)
        }
        TLog.log(this, "setSettings() filtered=$filtered")
        TLog.log(this, "setSettings() settings=$s")
        return filtered
    }

    /**
     * Applies the same rule as the JSON version to Setting objects; a null list gives null.
     */
    private fun filterSettings(settings: List<Setting>?): List<Setting>? {
        return settings?.filter {
            val space = if (it.options == null) "" else it.space
            space.isNullOrEmpty() || space.equals(DeviceManager.getInstance().prefixLedColorSpacePrecompiledEffect, true)
        }
    }

    /**
     * The sleep is fixed and does not subtract render time, so the real period is render time plus
     * the interval. An interrupt thrown here clears the thread's interrupt flag. The loop still
     * ends because stop() also clears isRunning and mThreadAnimation.
     */
    private fun waitForNextStripe() {
        try {
            Thread.sleep(frameIntervalMs)
        } catch (ignored: Throwable) {
            // ignored
        }
    }

    fun addAllStripe(stripes: MutableList<Stripe>?) {
        // Appends to the existing frames and drops null elements.
        stripes?.let { synchronized(lock) { stripeList.addAll(it.filterNotNull()) } }
    }

    fun addAllStripeNetwork(stripes: MutableList<Stripe>?) {
        // Replaces the network frames rather than appending; null input leaves the list empty.
        // This runs without taking the lock.
        if (stripeNetworkList == null) stripeNetworkList = mutableListOf()
        stripeNetworkList?.clear()
        stripeNetworkList?.addAll(stripes?.filterNotNull() ?: mutableListOf<Stripe>())
    }

    /**
     * Nulling the UI renderers destroys them through their setters, while network renderers are
     * only dropped from the list.
     */
    fun clearRender() = synchronized(lock) {
        primaryUiRender = null
        secondaryUiRender = null
        networkRenderList?.clear()
        networkRenderList = null
    }

    @JvmOverloads
    fun clearStripe(reset: Boolean = true) = synchronized(lock) {
        // With reset false the playback position is kept, and the next processStripe() wraps it if
        // it lies beyond the new frames.
        if (reset) frameCount = 0
        stripeList.clear()
        micFilters = null
    }

    fun copy(): StripeAnimator {
        // The copy has no thread of its own until start(). The renderers, network render list and
        // listener are the same references as in this animator. Only the stripe lists are new
        // lists, and they hold the same elements.
        return StripeAnimator().also {
            it.mPriority = mPriority
            it.frameCount = frameCount
            it.frameInterval = frameInterval
            it.mThreadAnimation = null
            it.networkRenderList = networkRenderList
            it.gammaCorrection = gammaCorrection
            it.stripeList.addAll(stripeList)
            stripeNetworkList?.let { list -> it.stripeNetworkList?.addAll(list) }
            it.usePrimaryUiRender = usePrimaryUiRender
            it.loopingStyle = loopingStyle
            it.presetID = presetID
            it.source = source
            it.onUpdateFrame = onUpdateFrame
            it.precompiledFilename = precompiledFilename
            it.micFilters = micFilters
            it.primaryUiRender = primaryUiRender
            it.secondaryUiRender = secondaryUiRender
            // Reading settingsList and settings here may build them lazily on this animator, and
            // the copy receives these already filtered values as its own unfiltered ones.
            it.settingsList = settingsList
            it.settings = settings
            it.animation = animation
        }
    }

    fun destroy() = synchronized(lock) {
        // Renderer references are kept and the thread is not stopped.
        destroyRenderer(primaryUiRender)
        destroyRenderer(secondaryUiRender)
    }

    fun getStripe(index: Int): Stripe? {
        // Any index at or beyond the list size gives null.
        return if (stripeList.size > 0 && index < stripeList.size)
            stripeList[index]
        else
            null
    }

    fun isEmpty() = stripeList.isEmpty()

    @JvmOverloads
    fun pause(uiOnly: Boolean = false) {
        // Stops without resetting the position or interrupting the sleep, so start() resumes at
        // the same frame. With uiOnly true it acts only while the primary renderer is in use.
        if (!uiOnly || usePrimaryUiRender)
            stop(resetFrameCount = false, interruptThread = false)
    }

    /**
     * Example with 3 stripes and frameCount 2: index 2 is rendered and the listener gets 2, then
     * the counter becomes 3 and wraps to 0. With no stripes the UI renderer receives null, the
     * listener is skipped and frameCount stays 0.
     */
    fun processStripe() {
        synchronized(lock) {
        if (!usePrimaryUiRender)
            render(secondaryUiRender, stripeList, micFilters, frameCount)
        else
            render(primaryUiRender, stripeList, micFilters, frameCount)

        networkRenderList?.forEach { renderer ->
            if (!stripeNetworkList.isNullOrEmpty()) stripeNetworkList?.run {
                val size = this.size
                if (this.isNotEmpty() && frameCount < size) {
                    val stripe = this[frameCount]
                    try {
                        TLog.log(this@StripeAnimator, "stream stripe count: $size")
                        TLog.log(this@StripeAnimator, "stream stripe current: $frameCount")
                        TLog.log(this@StripeAnimator, "stream stripe : ${stripe.leds.size}")
                    } catch (e: Throwable) {
                    }
                    renderer.render(stripe, micFilters)
                }
            }
            else
                render(renderer, stripeList, micFilters, frameCount)
        }
        val size = stripeList.size
        if (size > 0) onUpdateFrame?.onUpdateFrame(frameCount)
        ++frameCount
        if (frameCount >= size) frameCount = 0
        }
    }

    /** Sets the animation thread priority back to normal and drops the network renderers  */
    fun removeNetworkRender() = synchronized(lock) {
        mPriority = Thread.NORM_PRIORITY
        // The change applies at once to a running thread.
        mThreadAnimation?.priority = mPriority
        networkRenderList?.clear()
        networkRenderList = null
    }

    /**
     * A null renderer makes this a no-op. An empty list or an out-of-range frame sends null to the
     * renderer instead of a stripe.
     */
    fun render(renderer: StripeRender?, stripeList: List<Stripe>, micFilters: MicFilters? = null, frameCount: Int) {
        if (renderer != null) {
            val size = stripeList.size
            if (stripeList.isNotEmpty() && frameCount < size)
                renderer.render(stripeList[frameCount], micFilters)
            else
                renderer.render(null)
        }
    }

    fun restart() = synchronized(lock) { frameCount = 0 }

    fun setNetworkRender(networkRender: StripeRender) = synchronized(lock) {
        if (networkRenderList == null) networkRenderList = mutableListOf()
        // Network renderers accumulate until clearRender() or removeNetworkRender() is called.
        networkRenderList?.add(networkRender)
        /** Raise the animation thread to the maximum priority  */
        mPriority = Thread.MAX_PRIORITY
        mThreadAnimation?.priority = mPriority
    }

    fun usePrimaryUiRender(b: Boolean) {
        usePrimaryUiRender = b
    }

    @JvmOverloads
    fun start(uiOnly: Boolean = false) {
        synchronized(lock) {
            // Acts only when not running, when uiOnly is false or the primary renderer is in use,
            // and when the interval is positive.
            if (!isRunning && (!uiOnly || usePrimaryUiRender)) {
                if (frameIntervalMs > 0) {
                    isRunning = true
                    // A new thread is made only when none is stored. If creation fails, isRunning
                    // is reset so a later start() can try again.
                    if (mThreadAnimation == null) {
                        try {
                            mThreadAnimation = Thread(animatorRunnable)
                            mThreadAnimation?.priority = mPriority
                            mThreadAnimation?.start()
                        } catch (e: Throwable) {
                            TLog.log(this, "Error while instantiating new thread ", Exception(e.message, e))
                            isRunning = false
                        }
                    }
                }
            }
        }
    }

    @JvmOverloads
    fun stop(resetFrameCount: Boolean = true, interruptThread: Boolean = true) {
        synchronized(lock) {
            if (isRunning) {
                isRunning = false
                // Clearing mThreadAnimation ends the loop at its next check. Without an interrupt,
                // the current sleep completes first.
                if (interruptThread) mThreadAnimation?.interrupt()
                mThreadAnimation = null
                if (resetFrameCount) frameCount = 0
            }
        }
    }
}
