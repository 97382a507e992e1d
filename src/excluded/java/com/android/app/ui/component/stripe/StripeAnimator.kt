/*
 * Plays LED stripe frames one by one on a background thread and sends each frame to one UI
 * renderer and to any network renderers. start() launches a thread running animatorRunnable, which
 * calls processStripe() and then sleeps frameIntervalMs, until stop() clears isRunning or the
 * thread is replaced. processStripe picks the primary or secondary UI renderer from
 * usePrimaryUiRender. It then sends each network renderer either the same frame or the matching
 * frame from stripeNetworkList, and advances frameCount with wraparound. Effect settings are built
 * lazily from the animation's settings and filtered by the device's precompiled effect prefix.
 */
package com.android.app.ui.component.stripe

import com.android.app.datasource.api.mapper.EffectSettingsMapper
import com.android.app.datasource.api.remote.EffectSettingRemote
import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.MicFiltersEntity
import org.json.JSONArray
import timber.log.Timber

class StripeAnimator(
    private val device: DorvonixDeviceEntity,
    private val effectSettingsMapper: EffectSettingsMapper
) {
    //////////////////////////////////////////////////////////////////////////////////////////
    // VARS
    //////////////////////////////////////////////////////////////////////////////////////////
    val stripeList = mutableListOf<Stripe>()
    /**
     * Index of the next frame to render; processStripe wraps it to 0 once it reaches
     * stripeList.size.
     */
    var frameCount = 0
    /**
     * Called after each frame with the index just rendered, and only when stripeList is not empty.
     */
    var onUpdateFrame: OnUpdateFrameListener? = null
    var animation: XLedAnimation? = null

    /**
     * Raised to MAX_PRIORITY while network renderers exist and reset to NORM_PRIORITY when they
     * are cleared; it is applied to the running thread at once and to new threads in start().
     */
    private var mPriority = Thread.NORM_PRIORITY
    /**
     * Loop condition for the animation thread; start() sets it, and stop() or any throwable in the
     * loop clears it.
     */
    var isRunning = false

    /**
     * The live animation thread; a thread whose id no longer matches this one leaves its loop, so
     * stop() setting it to null ends the old thread after its current sleep.
     */
    private var mThreadAnimation: Thread? = null
    var source: String? = null
    var presetID = 0

    /**
     * When non-empty, network renderers receive frames from this list at index frameCount instead
     * of from stripeList.
     */
    var stripeNetworkList: MutableList<Stripe>? = mutableListOf()
    /**
     * Null means nothing is being streamed; addNetworkRender creates the list on demand.
     */
    private var networkRenderList: MutableList<TcpStripeRender>? = null

    var primaryUiRender: TcpStripeRender? = null
        set(value) {
            // The previous renderer is destroyed before the new one is stored.
            destroyRenderer(field)
            field = value
        }

    var secondaryUiRender: TcpStripeRender? = null
        set(value) {
            destroyRenderer(field)
            field = value
        }

    /**
     * Chooses which UI renderer gets frames; start(true) and pause(true) act only while this is
     * true.
     */
    var usePrimaryUiRender = true
    var micFilters: MicFiltersEntity? = null

    var precompiledFilename: String? = null
    var unfilteredSettings: JSONArray? = null
    var settings: JSONArray? = null

        get() {
            // Built on first read from animation?.settings, keeping the raw array in
            // unfilteredSettings; if filtering removes every entry, the raw array is used instead.
            // With no animation settings the field stays null and is retried on the next read.
            if (field == null) {
                val rawSettings = animation?.settings
                if (rawSettings != null) {
                    unfilteredSettings = rawSettings
                    val filteredSettings = filterSettings(rawSettings)
                    field = if (filteredSettings.length() != 0) filteredSettings else rawSettings
                }
            }
            return field
        }

        set(value) {
            // A null value is ignored, and unfilteredSettings is only set if it was not set
            // before.
            if (value != null) {
                if (unfilteredSettings == null)
                    unfilteredSettings = value
                val filteredSettings = filterSettings(value)
                field = if (filteredSettings.length() != 0) filteredSettings else value
            }
        }

    var unfilteredSettingsList: List<EffectSettingRemote>? = null
        get() {
            // The check is true for both null and an empty list, so an empty list is rebuilt from
            // unfilteredSettings on each read.
            if (field?.isEmpty() != false) {
                // Returns null without caching when there is no raw JSON to map.
                val rawSettings = unfilteredSettings ?: return null
                val entities =
                    effectSettingsMapper.fromJson(rawSettings.toString())
                field = entities.map {
                    effectSettingsMapper.toRemote(it)
                }.toMutableList()
            }
            return field
        }
        set(value) {
            field = value
        }
    var settingsList: List<EffectSettingRemote>? = null

        get() {
            // Same rebuild rule as unfilteredSettingsList, but from the filtered settings array.
            if (field?.isEmpty() != false) {
                val rawSettings = settings ?: return null
                val entities = effectSettingsMapper.fromJson(rawSettings.toString())
                field = entities.map {
                    effectSettingsMapper.toRemote(it)
                }.toMutableList()
            }
            return field
        }

         set(value) {
            // Keeps the given list as the unfiltered copy; a null value makes filterSettings
            // return null, so the field becomes null too.
            unfilteredSettingsList = value
            val filteredSettings = filterSettings(value)
            field = if (!filteredSettings.isNullOrEmpty()) {
                filteredSettings.toMutableList()
            } else value
        }

    var loopingStyle = 0

    /**
     * Defaults to 40 ms (1000 / 25), that is 25 frames per second.
     */
    private var frameIntervalMs: Long = FRAME_TIME_MS
    /**
     * The interval in seconds: the default reads back as 0.04, and setting 0.05 stores 50 ms. NaN
     * is ignored, and sub-millisecond values truncate to 0, which makes start() refuse to run.
     */
    var frameInterval: Double
        get() {
            return frameIntervalMs / 1000.0
        }
        set(value) {
            if (!value.isNaN()) frameIntervalMs = (value * 1000.0).toLong()
        }

    var gammaCorrection: Double = 0.0

    val lock : Boolean = true
   //////////////////////////////////////////////////////////////////////////////////////////
    // INIT
    //////////////////////////////////////////////////////////////////////////////////////////

    init {
        // Starts with no UI or network renderers attached.
        clearUIAndNetworkRenderList()
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // RENDER LIST
    //////////////////////////////////////////////////////////////////////////////////////////

    fun addNetworkRender(nc: TcpStripeRender) {
        // Streaming gets the highest thread priority, and a thread that is already running is
        // updated immediately.
        synchronized(lock) {
            if (networkRenderList == null) networkRenderList = mutableListOf()
            networkRenderList?.add(nc)
            mPriority = Thread.MAX_PRIORITY
            mThreadAnimation?.priority = mPriority
        }
    }

    /**
     * Lazy, so every thread that start() creates runs this same Runnable instance.
     */
    private val animatorRunnable: Runnable by lazy {
        Runnable {
            try {
                // Each thread compares its own id with mThreadAnimation, so an older thread left
                // over after stop() and a new start() exits instead of rendering alongside the new
                // one.
                val currentThreadId = Thread.currentThread().id
                while (isRunning && mThreadAnimation != null) {
                    if (mThreadAnimation == null || mThreadAnimation!!.isInterrupted) return@Runnable
                    if (mThreadAnimation == null || currentThreadId != mThreadAnimation!!.id) return@Runnable
                    processStripe()
                    waitForNextStripe()
                }
            } catch (_: Throwable) {
                // mThreadAnimation is cleared only if it still refers to this thread, so a newer
                // thread's reference is kept.
                synchronized(lock) {
                    if (mThreadAnimation === Thread.currentThread()) mThreadAnimation = null
                    isRunning = false
                }
            }
        }
    }

    private fun waitForNextStripe() {
        try {
            // An interrupt during sleep is swallowed, and InterruptedException clears the
            // interrupt flag, so the loop ends through its isRunning and mThreadAnimation checks
            // rather than isInterrupted.
            Thread.sleep(frameIntervalMs)
        } catch (_: Throwable) {
        }
    }

    fun clearNetworkRenderList() {
        synchronized(lock) {
            // With no streaming left, the thread drops back to normal priority.
            mPriority = Thread.NORM_PRIORITY
            mThreadAnimation?.priority = mPriority
            networkRenderList?.clear()
            networkRenderList = null
        }
    }

    fun clearUIAndNetworkRenderList() {
        synchronized(lock) {
            // Destroys the UI renderers explicitly, then resets the fields through their setters.
            destroyRenderer(primaryUiRender)
            destroyRenderer(secondaryUiRender)
            primaryUiRender = null
            secondaryUiRender = null
            networkRenderList?.clear()
            networkRenderList = null
        }
    }

    /**
     * Any exception from destroy() is swallowed, so teardown of the other renderers still runs.
     */
    private fun destroyRenderer(renderList: TcpStripeRender?) {
        try {
            renderList?.destroy()
        } catch (e: Exception) {
        }
    }

    /**
     * Destroys the UI renderers but keeps both references and the network renderers.
     */
    fun destroy() {
        synchronized(lock) {
            destroyRenderer(primaryUiRender)
            destroyRenderer(secondaryUiRender)
        }
    }

    fun getStripe(pos: Int): Stripe? {
        var retVal: Stripe? = null
        // Positions at or past the end return null instead of throwing.
        if (stripeList.size > 0 && pos < stripeList.size) {
            retVal = stripeList[pos]
        }
        return retVal
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // ACTIONS
    //////////////////////////////////////////////////////////////////////////////////////////

    fun usePrimaryUiRender(b: Boolean) {
        usePrimaryUiRender = b
    }

    fun addAllStripe(list: List<Stripe>?) {
        // Appends to the current frames and drops null entries; existing frames are kept.
        if (list != null) stripeList.addAll(list.filterNotNull())
    }

    fun addAllStripeNetwork(list: List<Stripe>?) {
        // Replaces the network frames; a null list leaves them empty.
        if (stripeNetworkList == null) stripeNetworkList = mutableListOf()
        stripeNetworkList?.clear()
        if (list != null) stripeNetworkList?.addAll(list.filterNotNull())
    }

    val isEmpty get() = stripeList.isEmpty()

    @JvmOverloads
    fun clearStripe(resetFrameCount: Boolean = true) {
        synchronized(lock) {
            if (resetFrameCount) frameCount = 0
            stripeList.clear()
            // Mic filters are dropped together with the frames.
            micFilters = null
        }
    }

    @JvmOverloads
    fun stop(resetFrameCount: Boolean = true, interruptThread: Boolean = true) {
        synchronized(lock) {
            // Does nothing unless playing. With interruptThread false, the thread finishes its
            // current sleep and then exits because mThreadAnimation is null.
            if (isRunning) {
                isRunning = false
                if (interruptThread) mThreadAnimation?.interrupt()
                mThreadAnimation = null
                if (resetFrameCount == true) frameCount = 0
            }
        }
    }

    @JvmOverloads
    fun pause(uiOnly: Boolean = false) {
        // pause(true) with the secondary renderer active does nothing, so streaming playback
        // continues.
        if (!uiOnly || usePrimaryUiRender) stop(false, false)
    }

    fun processStripe() {
        Timber.tag(TAG)
            .d("usePrimaryUiRender:$usePrimaryUiRender - primaryUiRender:$primaryUiRender - secondaryUiRender:$secondaryUiRender - networkRenderList size:${networkRenderList?.size}")
        // Only one of the two UI renderers receives the frame.
        if (!usePrimaryUiRender)
            render(
                render = secondaryUiRender,
                stripeList = stripeList,
                micFilters = micFilters,
                frameCount = frameCount
            )
        else
            render(
                render = primaryUiRender,
                stripeList = stripeList,
                micFilters = micFilters,
                frameCount = frameCount
            )

        //stream mode
        synchronized(lock) { networkRenderList?.toList() }?.forEach { renderList ->
            if (stripeNetworkList.isNullOrEmpty()) {
                // The network renderer list is copied under the lock, so renderers added or
                // cleared during this pass do not affect the loop; with no network frames, these
                // renderers mirror stripeList.
                render(
                    render = renderList,
                    stripeList = stripeList,
                    micFilters = micFilters,
                    frameCount = frameCount
                )
            } else {
                stripeNetworkList?.let {
                    val size = it.size
                    // The network frames share frameCount with stripeList; if the network list is
                    // shorter, network rendering is skipped for the later indexes.
                    if (!it.isEmpty() && frameCount < size) {
                        val currentStripe = it[frameCount]
                        Timber.tag(TAG).d("stream stripe count: ${size}")
                        Timber.tag(TAG).d("stream stripe current: ${frameCount}")
                        Timber.tag(TAG).d("stream stripe : ${currentStripe.leds.size}")
                        renderList.render(currentStripe)
                    }
                }
            }
        }

        // This local value holds the list size and hides the field, which is why the lines below
        // use this.frameCount.
        val frameCount = stripeList.size
        // The listener gets the index that was just rendered, before it is advanced.
        if (frameCount > 0 && onUpdateFrame != null) onUpdateFrame?.onUpdateFrame(this.frameCount)
        // With 3 frames the index goes 0, 1, 2, 0; with an empty list it goes to 1 and is reset to
        // 0 at once.
        this.frameCount++
        if (this.frameCount >= stripeList.size) this.frameCount = 0
    }

    fun render(
        render: TcpStripeRender?,
        stripeList: List<Stripe>,
        micFilters: MicFiltersEntity? = null,
        frameCount: Int
    ) {
        render?.let {
            val frameCount2 = stripeList.size
            // An empty list or an out-of-range index sends null to the renderer instead of a
            // frame.
            if (stripeList.isEmpty() || frameCount >= frameCount2) it.render(null)
            else it.render(stripeList[frameCount])
        }
    }

    /**
     * Rewinds playback to the first frame without stopping the thread.
     */
    fun restart() {
        synchronized(lock) {
            frameCount = 0
        }
    }

    @JvmOverloads
    fun start(uiOnly: Boolean = false) {
        synchronized(lock) {
            // Starts only when stopped, when allowed by uiOnly, and when the interval is positive.
            if (!isRunning && (!uiOnly || usePrimaryUiRender) && frameIntervalMs > 0) {
                isRunning = true
                if (mThreadAnimation == null) {
                    try {
                        mThreadAnimation = Thread(animatorRunnable)
                        mThreadAnimation?.priority = mPriority
                        mThreadAnimation?.start()
                    } catch (e: Throwable) {
                        Timber.tag(TAG).d(e, "Error while instantiating new thread")
                        // If the thread cannot be created, the animator is marked as stopped
                        // again.
                        isRunning = false
                    }
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // HELPERS
    //////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Keeps settings without a space, or whose space matches the device's precompiled effect prefix
     */
    private fun filterSettings(settingsArray: JSONArray): JSONArray {
        val filteredSettings = JSONArray()
        for (i in 0..settingsArray.length() - 1) {
            var prefix = ""
            val effectSetting = settingsArray.optJSONObject(i)
            val options = effectSetting.opt("options")
            // The "space" value is read only when the entry has "options", so entries without
            // options are always kept.
            if (options != null) prefix = effectSetting.optString("space")
            // For example, an empty space is kept, a space equal to the device prefix in any
            // letter case is kept, and any other space is dropped.
            if (prefix.isEmpty() || prefix.equals(
                    device.ledProfile.precompiledEffectPrefix,
                    ignoreCase = true
                )
            ) {
                filteredSettings.put(effectSetting)
            }
        }
        Timber.tag(TAG).d("setSettings() filtered=$filteredSettings")
        Timber.tag(TAG).d("setSettings() settings=$settingsArray")
        return filteredSettings
    }

    private fun filterSettings(settingsArray: List<EffectSettingRemote>?): List<EffectSettingRemote>? {
        // The list version follows the same rule; a null list returns null rather than an empty
        // list.
        if (settingsArray == null) return null
        val filteredSettings = mutableListOf<EffectSettingRemote>()
        for (n in settingsArray) {
            var prefix: String? = ""
            val options = n.options
            if (options != null) prefix = n.space
            if (prefix.isNullOrEmpty() || prefix.equals(
                    device.ledProfile.precompiledEffectPrefix,
                    ignoreCase = true
                )
            ) {
                filteredSettings.add(n)
            }
        }

        return filteredSettings
    }

    companion object {
        const val TAG = "StripeAnimator"
        const val useDefaultFrameInterval = true
        private const val FRAME_TIME_MS = 1000L / 25 //milis
    }
}
