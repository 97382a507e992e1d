/*
 * Shows a preview of an LED effect in one of several modes picked by uiModel.renderType: an OpenGL
 * view, live CPU frames computed on each timer tick, a looping list of pre-rendered bitmaps, or a
 * single still image or frame. bind stores the model and callbacks and then calls
 * updateViewRender, which stops any running timer and branches on the render type. The CPU and
 * BUFFER_CPU flows fill bitmapsList on a worker thread and then call startRendering, which
 * schedules a Timer that cycles through the frames and posts each one to imageView on the main
 * looper. bitmapsList is shared by worker threads, the timer thread and bind, so the code that
 * changes or indexes it locks on the list itself. View visibility changes are posted to the main
 * looper because most callers run off the UI thread.
 */
package com.dorvonix.fxwizard.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvonix.R
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.ShaderUtils
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.utils.CoordinatesUtils
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.RenderingUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.fx_preview_layout.view.*
import timber.log.Timber

/**
 * Frames move through this view as UByteArray, which needs this opt-in.
 */
@ExperimentalUnsignedTypes
open class FxPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * PIXEL_SIZE and GRID_SIZE are the defaults for pixelSize and gridSize until bind supplies
     * model values. With the defaults, list rendering outside CPU mode scales each frame to 20 *
     * 5.0 = 100 px.
     */
    companion object {
        const val PIXEL_SIZE = 5.0
        const val GRID_SIZE = 20
        const val SECOND_IN_MILLISECONDS = 1000L
    }

    open val layout: Int
    var isStarted = false
    /**
     * Holds the frames that the timer cycles through; it is filled by createBitmapsList or bind
     * and emptied by destroy.
     */
    private val bitmapsList = ArrayList<Bitmap>()
    /**
     * Index of the next bitmap to show; the timer task wraps it to 0.
     */
    private var frameIndex = 0
    private var renderTimer: Timer? = null
    /**
     * Set in onMeasure; while still 0, the private getScaledBitmap falls back to the
     * preview_effect_size dimension.
     */
    private var currentWidth = 0
    private var currentHeight = 0
    var uiModel: FxPreviewUI? = null
    private var fxPreviewListener: FxPreviewListener? = null
    private var onFrameGenerated: ((UByteArray) -> Unit)? = null
    private var onBitmapGenerated: ((Bitmap) -> Unit)? = null
    /**
     * Copied from the model in bind; when true, scaled frames are shorter, with their height
     * divided by pixelSize.
     */
    private var isSingleRow = false

    init {
        layout = R.layout.fx_preview_layout
        inflate(getContext(), layout, this)
        val layoutAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.FxPreview, 0, 0)
        // attribute 0 decides whether the OpenGL view starts visible
        openGlView?.visibility = if (layoutAttrs.getBoolean(0, true)) {
            VISIBLE
        } else {
            GONE
        }
        // The TypedArray must be recycled once the value has been read.
        layoutAttrs.recycle()
        // Lets child views draw outside this layout's bounds.
        clipChildren = false
        clipToPadding = false
    }

    var isLoading = true
    private var pixelSize: Double = PIXEL_SIZE
    private var gridSize: Int = GRID_SIZE
    /**
     * Chooses the getScaledBitmap overload in the timer task: false scales to a fixed gridSize *
     * pixelSize, and true scales to the measured view size.
     */
    var isCpuMode = false

    /**
     * A cancelled Timer cannot be scheduled again, so each start path creates a new Timer after
     * this runs. purge drops the cancelled tasks.
     */
    private fun cancelTimer() {
        renderTimer?.cancel()
        renderTimer?.purge()
    }

    /**
     * Splits ui.buffer into totalFrames slices of coordinates.size * numBytes bytes each and turns
     * each slice into a bitmap. For example, 100 coordinates at 3 bytes per LED give 300-byte
     * frames, so frame 2 covers bytes 600 to 900. A frame whose end lies past the buffer is
     * skipped, so the list can be shorter than totalFrames. This runs on worker threads.
     */
    private fun createBitmapsList() {
        destroy()
        isLoading = true
        uiModel?.let { ui ->
            val layout = ui.config.layout
            val numBytesPerFrame = layout.coordinates.size * ui.config.ledProfile.numBytes
            val buffer = ui.buffer ?: UByteArray(0)

            for (i in 0 until ui.config.totalFrames) {
                var start = numBytesPerFrame * i
                var end = start + numBytesPerFrame
                // A negative start catches Int overflow in numBytesPerFrame * i. start >= end
                // means the frames have zero bytes, for example when there are no coordinates.
                if (start < 0 || start >= end) {
                    continue
                }
                try {
                    if (end <= buffer.size) {
                        val bufferCopy = buffer.copyOfRange(start, end)
                        val bitmap = cpuRenderView.createBitmapFromFrame(
                            bufferCopy,
                            layout.coordinates,
                            layout.gridLayout,
                            layout.useARGB,
                            layout.gridSize
                        )
                        // The lock is needed because the timer thread may be reading the list
                        // while it is filled.
                        synchronized(bitmapsList) { bitmapsList.add(bitmap) }
                    }
                } catch (e: Throwable) {

                }
            }
        }
    }

    /**
     * Renders one frame chosen by ui.imageIndex into imageView. The empty array passed to
     * onFrameGenerated acts as a done signal: it is sent on the early exits, when uiModel is null,
     * and after the bitmap is posted.
     */
    private fun createPreviewFrame() {
        var bitmap: Bitmap? = null
        destroy()
        isLoading = true
        uiModel?.let { ui ->
            val layout = ui.config.layout
            val numBytesPerFrame = layout.coordinates.size * ui.config.ledProfile.numBytes
            // imageIndex is a 0..1 fraction scaled to a frame number, e.g. 0.5 with 40 frames
            // gives frame 20. A value equal to or above totalFrames is rejected.
            val imageIndex = (ui.imageIndex * ui.config.totalFrames).roundToInt()
            if (imageIndex >= ui.config.totalFrames) {
                onFrameGenerated?.invoke(UByteArray(0))
                return
            }
            val buffer = ui.buffer ?: UByteArray(0)

            if (ui.isSingleRow) {
                // In single-row mode, the frame size comes from the buffer length. For example, a
                // 1200-byte buffer with 40 frames gives 30 bytes per frame, so frame 20 starts at
                // byte 600.
                val frameSize = (ui.buffer?.size ?: 0) / if (ui.config.totalFrames != 0) {
                    ui.config.totalFrames
                } else {
                    numBytesPerFrame
                }
                val imageStart = imageIndex * frameSize
                layout.gridSize?.let { gridSize ->
                    val bufferCopy = buffer.copyOfRange(imageStart, imageStart + frameSize)

                    bitmap = cpuRenderView.createBitmapFromFrameForLinear(
                        bufferCopy,
                        layout.coordinates,
                        layout.useARGB,
                        gridSize
                    )
                }
            } else {
                val imageStart = numBytesPerFrame * imageIndex
                // A start equal to buffer.size passes this check and yields an empty slice.
                if (imageStart > buffer.size) {
                    onFrameGenerated?.invoke(UByteArray(0))
                    return
                }
                // Clamping the end lets a short final frame use whatever bytes the buffer holds.
                val imageEnd = min(numBytesPerFrame * (imageIndex + 1), buffer.size)

                val bufferCopy = buffer.copyOfRange(imageStart, imageEnd)

                bitmap = cpuRenderView.createBitmapFromFrame(
                    bufferCopy,
                    layout.coordinates,
                    layout.gridLayout,
                    layout.useARGB,
                    layout.gridSize
                )
            }

            // onBitmapGenerated runs on the calling thread before the bitmap is posted to the
            // view.
            bitmap?.let { onBitmapGenerated?.invoke(it) }

            Handler(Looper.getMainLooper())
                .post {
                    imageView.setImageBitmap(bitmap)
                    onFrameGenerated?.invoke(UByteArray(0))
                }
        } ?: onFrameGenerated?.invoke(UByteArray(0))
    }

    /**
     * Treats the whole buffer as one frame drawn on the square coordinates. Nothing happens when
     * the buffer is null.
     */
    private fun createPreviewImage() {
        uiModel?.buffer?.let {
            cpuRenderView.squareCoordinates = CoordinatesUtils.getSquareCoordinates()
            val bitmap = cpuRenderView.createBitmapFromFrame(
                it,
                cpuRenderView.squareCoordinates,
                true,
                false
            )
            Handler(Looper.getMainLooper())
                .post {
                    imageView.setImageBitmap(bitmap)
                }
        }
    }

    /**
     * Scales to the measured view size. In single-row mode the height is divided by pixelSize, so
     * a 300x300 view with pixelSize 5.0 gives 300x60.
     */
    private fun getScaledBitmap(element: Bitmap): Bitmap {
        val defaultSize = resources.getDimensionPixelSize(R.dimen.preview_effect_size)
        if (currentWidth == 0) {
            currentWidth = defaultSize
        }
        if (currentHeight == 0) {
            currentHeight = defaultSize
        }
        return if (isSingleRow.not()) {
            Bitmap.createScaledBitmap(
                element,
                currentWidth,
                currentHeight,
                false
            )
        } else {
            Bitmap.createScaledBitmap(
                element,
                currentWidth,
                (currentHeight / pixelSize).roundToInt(),
                false
            )
        }
    }

    /**
     * Scales to a square of defaultSize, or defaultSize by defaultSize / pixelSize in single-row
     * mode, so 100 becomes 100x20. On OutOfMemoryError or IllegalArgumentException (for example a
     * size of 0), it returns a 1x1 bitmap so the timer task still gets a frame.
     */
    fun getScaledBitmap(element: Bitmap, defaultSize: Int): Bitmap {
        val height = if (isSingleRow) {
            (defaultSize / pixelSize).roundToInt()
        } else {
            defaultSize
        }
        return try {
            Bitmap.createScaledBitmap(
                element, defaultSize, height, false
            )
        } catch (e: OutOfMemoryError) {
            Timber.e(e.localizedMessage)
            Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
        } catch (e: IllegalArgumentException) {
            Timber.e(e.localizedMessage)
            Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
        }
    }

    /**
     * If the list is empty, this returns before changing isLoading, so isLoading stays true. Each
     * tick scales the frame on the timer thread while holding the lock, and only setImageBitmap is
     * posted to the main looper.
     */
    private fun startBitmapsListRendering() {
        if (bitmapsList.isEmpty()) return

        isLoading = false
        isStarted = true

        frameIndex = 0

        val model = uiModel ?: return
        val config = model.config ?: return

        // Frame period in milliseconds: at 25 fps, (1 / 25) * 1000 gives 40 ms.
        val frameTimeInMs = ((1F / config.fps) * SECOND_IN_MILLISECONDS).toLong()
        renderTimer = Timer()
        val scaledSize = (gridSize * pixelSize).roundToInt()
        val handler = Handler(Looper.getMainLooper())
        renderTimer?.scheduleAtFixedRate(
            object : TimerTask() {
                override fun run() {
                    val bitmap = synchronized(bitmapsList) {
                        if (bitmapsList.isEmpty()) {
                            return
                        }
                        // The check before indexing covers a list that was cleared or shortened
                        // between ticks by destroy or bind. The check after leaves the index valid
                        // for the next tick.
                        if (frameIndex >= bitmapsList.size) {
                            frameIndex = 0
                        }
                        val next = if (isCpuMode.not())
                            getScaledBitmap(bitmapsList[frameIndex++], scaledSize)
                        else getScaledBitmap(bitmapsList[frameIndex++])
                        if (frameIndex >= bitmapsList.size) {
                            frameIndex = 0
                        }
                        next
                    }

                    handler.post {
                        imageView.setImageBitmap(bitmap)
                    }
                }
            }, 0, frameTimeInMs
        )
    }

    /**
     * Builds the bitmaps from the existing ui.buffer on a worker thread, and the listener is
     * called on that thread. The listener receives the live list, which later destroy or bind
     * calls clear. startRendering then takes its BUFFER_CPU branch.
     */
    private fun startBufferCpuFlow() {
        uiModel?.let {
            Thread(Runnable {
                createBitmapsList()
                fxPreviewListener?.onBufferCpuLoadingFinished(bitmapsList)
                startRendering()
            }).start()
        }
    }

    /**
     * With realTimeLive set or no patterns, frames are computed live. Otherwise the full effect
     * buffer is built on a worker thread and stored into the model before the bitmaps are made;
     * startRendering then plays them in CPU mode, scaled to the measured size.
     */
    private fun startCpuFlow() {
        uiModel?.let {
            if (it.config.realTimeLive || it.patterns.isEmpty()) {
                isCpuMode = true
                startRendering()
            } else {
                Thread(Runnable {
                    it.buffer = BufferBuilder.getEffectBuffer(
                        it.config,
                        it.patterns,
                        it.fadeType
                    )
                    createBitmapsList()
                    startRendering()
                }).start()
            }
        }
    }

    /**
     * Builds each frame live from the patterns at an accumulated time. At 30 fps, frameTime is
     * about 0.0333 and the period is (1000 * 0.0333).toLong(), which is 33 ms. The view gets the
     * raw frame, while the config listener and onFrameGenerated get a copy gamma-corrected with
     * exponent 2.5.
     */
    private fun startCpuRendering() {
        uiModel?.let { ui ->
            renderTimer = Timer()
            var time = 0.0
            val frameTime = 1f / ui.config.fps
            renderTimer?.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        try {
                            val ledProfile = ui.config.ledProfile
                            val layout = ui.config.layout

                            val frame = BufferBuilder.getFrame(
                                ui.patterns,
                                ledProfile,
                                layout,
                                time,
                                fadeType = ui.fadeType
                            )

                            cpuRenderView.setBuffer(frame)

                            // the live output gets a gamma-corrected copy of the frame
                            val gammaCorrected = UByteArray(frame.size)
                            frame.forEachIndexed { index, byte ->
                                gammaCorrected[index] = BufferBuilder.applyGammaCorrection(byte, 2.5)
                            }
                            ui.config.listener.onEffectLive(gammaCorrected)
                            onFrameGenerated?.invoke(gammaCorrected)
                            updateCpuRenderVisibility()
                        } catch (e: Throwable) {

                        }
                        // time advances by frameTime on every tick, including after a failed
                        // frame, so the effect clock follows the tick count rather than the number
                        // of successful frames.
                        time += frameTime
                    }
                }, 0, (1000 * frameTime).toLong()
            )
        }
    }

    /**
     * Stopping first ensures that at most one timer from this view runs. OPEN_GL only switches
     * visibility; its shader is set by startOpenGlRendering. The still types build their bitmap on
     * the calling thread before posting the visibility change, and a null or unlisted type only
     * stops the timer.
     */
    @Suppress("DEPRECATION")
    private fun updateViewRender() {
        stopRendering()
        when (uiModel?.renderType) {
            FxPreviewUI.RenderType.OPEN_GL -> {
                Handler(Looper.getMainLooper())
                    .post {
                        openGlView?.visibility = View.VISIBLE
                        cpuRenderView?.visibility = View.INVISIBLE
                        imageView.visibility = View.GONE
                    }
            }
            FxPreviewUI.RenderType.CPU -> {
                startCpuFlow()
            }
            FxPreviewUI.RenderType.BUFFER_CPU -> {
                Handler(Looper.getMainLooper())
                    .post {
                        openGlView?.visibility = View.INVISIBLE
                        cpuRenderView?.visibility = View.INVISIBLE
                        imageView.visibility = View.GONE
                        loader.visibility = View.VISIBLE
                    }
                startBufferCpuFlow()
            }
            FxPreviewUI.RenderType.STILL_IMAGE -> {
                createPreviewImage()
                Handler(Looper.getMainLooper())
                    .post {
                        openGlView?.visibility = View.INVISIBLE
                        cpuRenderView?.visibility = View.INVISIBLE
                        imageView.visibility = View.VISIBLE
                        loader.visibility = View.GONE
                    }
            }
            FxPreviewUI.RenderType.STILL_FRAME -> {
                createPreviewFrame()
                Handler(Looper.getMainLooper())
                    .post {
                        openGlView?.visibility = View.INVISIBLE
                        cpuRenderView?.visibility = View.INVISIBLE
                        imageView.visibility = View.VISIBLE
                        loader.visibility = View.GONE
                    }
            }
            else -> {

            }
        }
    }

    /**
     * With startRendereing false, the model and callbacks are stored without touching the views.
     * gridSize and pixelSize keep their previous values when the model does not supply them.
     */
    fun bind(
        model: FxPreviewUI?,
        fxPreviewListener: FxPreviewListener? = null,
        onFrameGenerated: ((UByteArray) -> Unit)? = null,
        startRendereing: Boolean = true,
        onBitmapGenerated: ((Bitmap) -> Unit)? = null
    ) {
        this.fxPreviewListener = fxPreviewListener
        isSingleRow = model?.isSingleRow ?: false
        this.onFrameGenerated = onFrameGenerated
        this.onBitmapGenerated = onBitmapGenerated
        model?.gridSize?.let {
            this.gridSize = it
        }
        model?.pixelSize?.let {
            this.pixelSize = it
        }
        uiModel = model
        // surfaceBound reads this assignment.
        cpuRenderView.uiModel = uiModel
        if (startRendereing) {
            updateViewRender()
        }
    }

    /**
     * Shows a placeholder drawable in imageView with the buffer-mode visibility, posted to the
     * main looper.
     */
    fun bind(placeHolder: Drawable?) {
        Handler(Looper.getMainLooper())
            .post {
                imageView.setImageDrawable(placeHolder)
                updateBufferCpuRenderVisibility()
            }
    }

    /**
     * Copies the caller's bitmaps into the internal list under the lock and then starts rendering.
     * The onFrameGenerated and onBitmapGenerated callbacks from a previous bind are kept.
     */
    fun bind(
        model: FxPreviewUI?,
        fxPreviewListener: FxPreviewListener? = null,
        bitmapList: List<Bitmap>
    ) {
        this.fxPreviewListener = fxPreviewListener
        isSingleRow = model?.isSingleRow ?: false
        model?.gridSize?.let {
            this.gridSize = it
        }
        model?.pixelSize?.let {
            this.pixelSize = it
        }
        uiModel = model
        cpuRenderView.uiModel = uiModel
        synchronized(bitmapsList) {
            bitmapsList.clear()
            try {
                for (bitmap in bitmapList) {
                    try {
                        bitmapsList.add(bitmap)
                    } catch (e: Throwable) {}
                }
            } catch (e: Throwable) {}
        }

        fxPreviewListener?.onBufferCpuLoadingFinished(bitmapsList)
        startRendering()
    }

    /**
     * Each read sets the global config and rebuilds the whole effect buffer with gamma 2.5, so
     * repeated reads repeat that work.
     */
    val buffer: UByteArray?
        get() = uiModel?.let {
            GlobalConfig.setConfig(it.config)
            BufferBuilder.getEffectBuffer(it.config, it.patterns, it.fadeType, 2.5)
        }

    val effectConfig: FxConfig?
        get() = uiModel?.config

    val openGLView: TWRenderView
        get() = findViewById(R.id.openGlView)
    val cpuRenderView: SDEffectPreviewWidget
        get() = findViewById(R.id.cpuView)

    /**
     * True once bind has run with a non-null model.
     */
    val surfaceBound: Boolean
        get() = cpuRenderView.uiModel != null

    /**
     * By default this only drops the references, so bitmaps still held elsewhere, such as those
     * passed into bind, stay usable. With recycle set to true, their pixel memory is freed, and
     * they must not be shown afterwards.
     */
    @JvmOverloads
    fun destroy(recycle: Boolean = false) {
        synchronized(bitmapsList) {
            if (recycle) {
                for (bitmap in bitmapsList) {
                    bitmap.recycle()
                }
            }
            bitmapsList.clear()
        }
    }

    /**
     * Unlike pauseRendering, this also resets frameIndex. startBitmapsListRendering resets it
     * again when it starts.
     */
    fun stopRendering() {
        frameIndex = 0
        cancelTimer()
        isStarted = false
    }

    /**
     * isCpuMode becomes true only for CPU with patterns and no realTimeLive, which plays the
     * prebuilt list at the measured size. OPEN_GL and the still types get only the cancelled
     * timer.
     */
    fun startRendering() {
        cancelTimer()
        isCpuMode = false
        uiModel?.let {
            when (it.renderType) {
                FxPreviewUI.RenderType.CPU -> {
                    if (it.config.realTimeLive || it.patterns.isEmpty()) {
                        startCpuRendering()
                    } else {
                        isCpuMode = true
                        startBitmapsListRendering()
                        Handler(Looper.getMainLooper())
                            .post {
                                updateBufferCpuRenderVisibility()
                            }
                    }
                }
                FxPreviewUI.RenderType.BUFFER_CPU -> {
                    startBitmapsListRendering()
                    Handler(Looper.getMainLooper())
                        .post {
                            updateBufferCpuRenderVisibility()
                        }
                }
                else -> {

                }
            }
        }
    }

    fun pauseRendering() {
        cancelTimer()
        isStarted = false
    }

    /**
     * isStarted is shared with the timer flows. Passing ignoredStarted calls onResume even when
     * the flag says the view is already started.
     */
    @JvmOverloads
    fun startOpenGl(ignoredStarted: Boolean = false) {
        if (ignoredStarted || !isStarted) {
            isStarted = true
            openGLView.onResume()
        }
    }

    @JvmOverloads
    fun stopOpenGl(ignoredStarted: Boolean = false) {
        if (ignoredStarted || isStarted) {
            isStarted = false
            openGLView.onPause()
        }
    }

    /**
     * When isViewPaused is true, the GL view is paused before the shader is set. If no shader is
     * found for the patterns and LED profile, nothing is set.
     */
    fun startOpenGlRendering(isViewPaused: Boolean = false) {
        val openGlView = openGLView
        if (isViewPaused) {
            openGlView.setPaused(true)
            openGlView.onPause()
        }
        isLoading = false
        uiModel?.let { ui ->
            ui.patterns?.let {
                val ledProfile = uiModel?.config?.ledProfile
                ShaderUtils.getEffectShader(it, ledProfile)?.let { shader ->
                    RenderingUtils.setRenderGLSLFragmentShader(
                        shader.renderScript,
                        1F,
                        shader.config,
                        openGlView,
                        ledProfile
                    )
                }
            }
        }
    }

    /**
     * This touches views directly, so it has to run on the main thread; the callers in this class
     * post it there.
     */
    fun updateBufferCpuRenderVisibility() {
        if (uiModel?.renderType != FxPreviewUI.RenderType.OPEN_GL) {
            openGlView?.visibility = View.INVISIBLE
            cpuRenderView.visibility = View.INVISIBLE
            imageView.visibility = View.VISIBLE
            loader.visibility = View.GONE
        }
    }

    /**
     * Called on the timer thread for every live frame, so the change is posted to the main looper.
     */
    @Suppress("DEPRECATION")
    private fun updateCpuRenderVisibility() {
        Handler(Looper.getMainLooper())
            .post {
                if (uiModel?.renderType != FxPreviewUI.RenderType.OPEN_GL) {
                    openGlView.visibility = View.INVISIBLE
                    cpuRenderView.visibility = View.VISIBLE
                    loader.visibility = View.GONE
                }
            }
    }

    /**
     * Records the spec sizes and reports them as the measured size, replacing what super computed.
     * An unspecified spec can give 0, which the private getScaledBitmap then replaces with the
     * default size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        currentWidth = MeasureSpec.getSize(widthMeasureSpec)
        currentHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(currentWidth, currentHeight)
    }

    /**
     * Called on a worker thread from startBufferCpuFlow and on the caller's thread from the
     * bitmap-list bind.
     */
    interface FxPreviewListener {
        fun onBufferCpuLoadingFinished(bitmapList: List<Bitmap>)
    }
}
