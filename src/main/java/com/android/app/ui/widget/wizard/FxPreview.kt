/*
 * Shows an effect preview in one of several ways, picked by the bound model's render type: an
 * OpenGL view, live frames drawn into a layout view, a looped slideshow of bitmaps cut from a
 * precomputed frame buffer, one still image, or a loading indicator. bind stores the model and, by
 * default, launches updateViewRender, which resets state and picks a flow. The CPU and buffer
 * flows end in startRendering, which starts the frame loop. Each loop runs as a job in the view's
 * own IO scope, posts frames and visibility changes to the Main dispatcher, and is stopped through
 * cancelJobs. bitmapsList, frameIndex and the measured size are shared between these jobs and the
 * view's callbacks.
 */
package com.android.app.ui.widget.wizard

import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View

import com.android.app.entity.Led
import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.ui.ext.applyGammaCorrection
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.widget.wizard.utils.CoordinatesUtils
import com.android.app.ui.widget.wizard.utils.clipRoundedOutline
import com.dorvonix.R
import com.dorvonix.databinding.FxPreviewLayoutBinding
import com.dorvonix.tools.compile.effectsnative.BufferBuilder

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@AndroidEntryPoint(ConstraintLayout::class)
class FxPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Hilt_FxPreview(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "FxPreview"
        /**
         * Used to turn fps into a frame period in milliseconds, e.g. 25 fps gives 1000 × 0.04 = 40
         * ms.
         */
        const val SECOND_IN_MILLISECONDS = 1000L
        /**
         * Kept until a bound model supplies its own values; startBitmapsListRendering multiplies
         * them into the square side, 20 × 5.0 = 100 px.
         */
        const val PIXEL_SIZE = 5.0
        const val GRID_SIZE = 20
    }

    /**
     * Frame bitmaps built by createBitmapsList and cycled by startBitmapsListRendering; destroy
     * recycles and clears them, which also ends the bitmap loop through its isNotEmpty check.
     */
    private val bitmapsList = arrayListOf<Bitmap>()
    private var uiModel: EffectPreviewUI? = null

    @Inject
    lateinit var nativeBufferBuilder: BufferBuilder
    /**
     * Every launch in this view goes to this scope on the IO dispatcher, so frame work runs off
     * the main thread and each view update switches to Main explicitly.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private var renderingJob: Job? = null
    private var cpuRenderingJob: Job? = null
    private var bitmapsRenderingJob: Job? = null
    /**
     * Index of the next bitmap to show; it wraps to 0 at the end of bitmapsList.
     */
    private var frameIndex = 0
    /**
     * Picks the scaling in startBitmapsListRendering: true scales to the measured view size, false
     * to the square grid size.
     */
    private var isCpuMode = false

    private var pixelSize = PIXEL_SIZE
    private var gridSize = GRID_SIZE

    /**
     * When true, scaled frames have their height divided by pixelSize to form a strip.
     */
    private var isSingleRow = false
    /**
     * Taken from the last measure specs; while 0, getScaledBitmap falls back to a dimension
     * resource.
     */
    private var currentWidth = 0
    private var currentHeight = 0

    private val binding: FxPreviewLayoutBinding = FxPreviewLayoutBinding.inflate(LayoutInflater.from(context), this)
    val openGLView get() = binding.openGlView

    init {
        // The gl_visible attribute, true by default, sets the starting visibility of the OpenGL
        // view; the typed array is recycled right after it is read.
        with(context.obtainStyledAttributes(attrs, R.styleable.FxPreview, 0, 0)) {
            binding.openGlView.visibility = if (getBoolean(R.styleable.FxPreview_gl_visible, true)) VISIBLE else GONE
            recycle()
        }
        clipChildren = false
        clipToPadding = false
    }

    /**
     * gridSize and pixelSize change only when the model carries them, so values from an earlier
     * bind or the defaults remain otherwise; a null model clears isSingleRow and uiModel. With
     * shouldAutoPlay false nothing is launched and the model waits for a later startRendering
     * call.
     */
    fun bind(model: EffectPreviewUI?, shouldAutoPlay: Boolean = true) {
        isSingleRow = model?.isSingleRow ?: false
        model?.gridSize?.let { gridSize = it.toInt() }
        model?.pixelSize?.let { pixelSize = it.toDouble() }
        uiModel = model

        clipRoundedOutline(context)

        if (shouldAutoPlay) {
            coroutineScope.launch { updateViewRender() }
        }
    }

    private suspend fun updateViewRender() {
        // Loops from an earlier bind are cancelled and frameIndex reset before the new flow
        // starts.
        stopRendering()
        when (uiModel?.renderType) {
            EffectPreviewUI.RenderType.CPU -> startCpuFlow()
            // The loader stays up while startBufferCpuFlow builds bitmaps from the buffer already
            // on the model; updateBufferCpuRenderVisibility later swaps it for the image view.
            EffectPreviewUI.RenderType.BUFFER_CPU -> {
                handleChildrenVisibility(
                    openGlViewVisibility = INVISIBLE,
                    layoutViewVisibility = INVISIBLE,
                    cpuViewVisibility = INVISIBLE,
                    imageViewVisibility = GONE,
                    loaderVisibility = VISIBLE
                )
                startBufferCpuFlow()
            }

            EffectPreviewUI.RenderType.OPEN_GL -> {
                handleChildrenVisibility(
                    openGlViewVisibility = VISIBLE,
                    layoutViewVisibility = INVISIBLE,
                    cpuViewVisibility = INVISIBLE,
                    imageViewVisibility = GONE
                )
            }

            // The image is set before the views are switched, so the image view appears with its
            // content; with no buffer the image view is shown unchanged.
            EffectPreviewUI.RenderType.STILL_IMAGE -> {
                createPreviewImage()
                handleChildrenVisibility(
                    openGlViewVisibility = INVISIBLE,
                    layoutViewVisibility = INVISIBLE,
                    cpuViewVisibility = INVISIBLE,
                    imageViewVisibility = VISIBLE,
                    loaderVisibility = GONE
                )
            }

            EffectPreviewUI.RenderType.PROGRESS -> {
                handleChildrenVisibility(
                    openGlViewVisibility = INVISIBLE,
                    layoutViewVisibility = INVISIBLE,
                    cpuViewVisibility = INVISIBLE,
                    imageViewVisibility = GONE,
                    loaderVisibility = VISIBLE
                )
            }

            // STILL_FRAME and a null model leave every child as it is.
            EffectPreviewUI.RenderType.STILL_FRAME, null -> {}
        }
    }

    /**
     * After the children are measured, the view takes the spec sizes as its own whatever the spec
     * mode, e.g. an AT_MOST 300 px width gives 300 px; the sizes are kept for getScaledBitmap.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        currentWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        currentHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(currentWidth, currentHeight)
    }

    /**
     * For CPU, a non-live model with patterns plays the precomputed bitmaps scaled to the view
     * size, and any other CPU model renders live frames; BUFFER_CPU always plays bitmaps scaled to
     * the square grid size. Other types start nothing. With an empty bitmapsList the bitmap loop
     * returns at once but the image view is still shown.
     */
    suspend fun startRendering() {
        // isCpuMode is reset here so that only the non-live CPU branch sets it.
        cancelJobs()
        isCpuMode = false
        when (uiModel?.renderType) {
            EffectPreviewUI.RenderType.CPU -> {
                if (uiModel?.config?.realTimeLive == false && uiModel?.patterns?.isNotEmpty() == true) {
                    isCpuMode = true
                    startBitmapsListRendering()
                    withContext(Dispatchers.Main) { updateBufferCpuRenderVisibility() }
                } else {
                    startCpuRendering()
                }
            }

            EffectPreviewUI.RenderType.BUFFER_CPU -> {
                startBitmapsListRendering()
                withContext(Dispatchers.Main) { updateBufferCpuRenderVisibility() }
            }

            EffectPreviewUI.RenderType.STILL_IMAGE -> {}
            EffectPreviewUI.RenderType.OPEN_GL -> {}
            EffectPreviewUI.RenderType.PROGRESS -> {}
            EffectPreviewUI.RenderType.STILL_FRAME, null -> {}
        }
    }

    /**
     * Unlike stopRendering this keeps frameIndex, though startBitmapsListRendering sets it back to
     * 0 on the next start.
     */
    fun pauseRendering() {
        cancelJobs()
    }

    private fun stopRendering() {
        frameIndex = 0
        cancelJobs()
    }

    /**
     * The fields are nulled as well as cancelled; the loops test their own coroutine's
     * isActive and stop once it is cancelled.
     */
    private fun cancelJobs() {
        renderingJob?.cancel()
        renderingJob = null
        cpuRenderingJob?.cancel()
        cpuRenderingJob = null
        bitmapsRenderingJob?.cancel()
        bitmapsRenderingJob = null
    }

    /**
     * Asks the native builder for one frame at a time at the model's fps; currentTime advances in
     * seconds, e.g. 25 fps gives steps of 0.04 s with 40 ms delays. A failing frame is logged and
     * time still advances, so the next frame is tried.
     */
    private suspend fun startCpuRendering() {
        val transition = uiModel ?: return
        cpuRenderingJob = coroutineScope.launch {
            val delayPeriod = 1.0f / transition.config.fps
            val mSeconds: Long = (SECOND_IN_MILLISECONDS * delayPeriod).toLong()
            var currentTime = 0.0
            while (isActive) {
                try {
                    val profile: Led.Profile = transition.config.ledProfile
                    val layout: EffectLayoutEntity = transition.config.layout
                    val bytes: UByteArray = nativeBufferBuilder.getFrame(
                        patterns = transition.patterns,
                        ledProfile = profile,
                        layout = layout,
                        currentTime = currentTime,
                        fadeType = transition.fadeType
                    )
                    // The frame is copied into a signed byte array before it is passed to the
                    // render on Main.
                    val bufferCopy = bytes.toByteArray()
                    withContext(Dispatchers.Main) {
                        binding.layoutView.render(
                            LayoutBufferModel(
                                originalFrame = bufferCopy,
                                ledProfile = profile
                            )
                        )
                    }
                    // Gamma-corrected copy of the frame; the result is not used further
                    val correctedBytes = UByteArray(bytes.size)
                    var index = 0
                    for (byte in bytes) {
                        correctedBytes[index++] = byte.applyGammaCorrection(2.5)
                    }
                    // Called on each frame, so the layout and CPU views appear after the first
                    // frame that renders without error.
                    updateCpuRenderVisibility()
                } catch (e: Throwable) {
                    Timber.tag(TAG).e(e, "startCpuRendering >> Error rendering frame")
                }
                currentTime += delayPeriod
                delay(mSeconds)
            }
        }
    }

    private suspend fun startCpuFlow() {
        val transition = uiModel ?: return
        // Live or pattern-less models go straight to live rendering, because startRendering's CPU
        // branch chooses startCpuRendering for them; the flag set here is reset there.
        if (transition.config.realTimeLive || transition.patterns.isEmpty()) {
            isCpuMode = true
            startRendering()
        } else {
            // Otherwise the whole effect buffer is computed once, stored on the model, and cut
            // into bitmaps.
            renderingJob = coroutineScope.launch {
                transition.buffer = nativeBufferBuilder.getEffectBuffer(
                    config = transition.config,
                    patterns = transition.patterns,
                    fadeType = transition.fadeType
                )
                // createBitmapsList and startRendering both call cancelJobs, which cancels
                // renderingJob, the job running this block; NonCancellable keeps the withContext
                // calls in startRendering from throwing a cancellation, so the bitmap loop still
                // starts.
                withContext(NonCancellable) {
                    createBitmapsList()
                    startRendering()
                }
            }
        }
    }

    /**
     * Uses the buffer already stored on the model; without a model nothing happens.
     */
    private suspend fun startBufferCpuFlow() {
        uiModel?.let {
            createBitmapsList()
            startRendering()
        }
    }

    private suspend fun startBitmapsListRendering() {
        if (bitmapsList.isEmpty()) return
        frameIndex = 0
        // Frame period from fps, e.g. 30 fps gives 33 ms; a null model or config returns without
        // starting a loop.
        val mSeconds = (SECOND_IN_MILLISECONDS * (1.0f / (uiModel?.config?.fps ?: return))).toLong()
        val squareSize = (gridSize * pixelSize).roundToInt()
        bitmapsRenderingJob = coroutineScope.launch {
            // Both checks are needed, because destroy ends playback by clearing the list as well
            // as by cancelling.
            while (isActive && bitmapsList.isNotEmpty()) {
                val bitmap = if (!isCpuMode) {
                    bitmapsList[frameIndex++].getScaledBitmap(squareSize)
                } else {
                    bitmapsList[frameIndex++].getScaledBitmap()
                }
                // The wrap follows the post-increment, so with 3 bitmaps the indices run 0, 1, 2,
                // 0.
                if (frameIndex >= bitmapsList.size) frameIndex = 0
                withContext(Dispatchers.Main) { binding.imageView.setImageBitmap(bitmap) }
                delay(mSeconds)
            }
        }
    }

    /**
     * Splits the buffer of the current model into frames
     * and creates one bitmap for each frame
     **/
    internal fun createBitmapsList() {
        // Clearing first means the list holds only frames of the current buffer; destroy also
        // cancels the running jobs.
        destroy()
        val transition = uiModel ?: return
        val layout = transition.config.layout
        // Bytes per frame are the coordinate count times bytesPerLed, e.g. 100 × 3 = 300, so frame
        // 2 spans 600 until 900.
        val frameBytesLength = layout.coordinates.size * transition.config.ledProfile.bytesPerLed
        // A null buffer becomes an empty array, so no bitmap is created.
        val renderBuffer = transition.buffer ?: ubyteArrayOf()

        for (frame in 0 until transition.config.totalFrames) {
            val startIndex = frameBytesLength * frame
            val endIndex = frameBytesLength * (frame + 1)

            try {
                // Frames past the end of the buffer, and every frame when frameBytesLength is 0,
                // are skipped, so the list can hold fewer than totalFrames bitmaps.
                if (startIndex >= 0 && startIndex < endIndex && endIndex <= renderBuffer.size) {
                    val bitmap = binding.cpuView.createBitmapFromFrame(
                        ledProfile = transition.config.ledProfile,
                        buffer = renderBuffer.copyOfRange(startIndex, endIndex),
                        coordinates = layout.coordinates,
                        useARGB = layout.useARGB,
                        gridSize = layout.gridSize?.let { Size(it.first, it.second) }
                    )
                    bitmapsList.add(bitmap)
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e, "createBitmapsList >> Error creating bitmaps")
            }
        }
    }

    /**
     * Draws the whole model buffer as one frame on the square coordinates from CoordinatesUtils,
     * ignoring the model's layout; it returns without touching the image view when there is no
     * model or buffer.
     */
    private suspend fun createPreviewImage() {
        val transition = uiModel ?: return
        val buffer = transition.buffer ?: return
        val bitmap = binding.cpuView.createBitmapFromFrame(
            ledProfile = transition.config.ledProfile,
            buffer = buffer,
            coordinates = CoordinatesUtils.getSquareCoordinates(),
            useARGB = false
        )
        withContext(Dispatchers.Main) {
            binding.imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Shows the layout view and the CPU view and hides the OpenGL view and the loader,
     * unless the current model is rendered with OpenGL.
     **/
    internal suspend fun updateCpuRenderVisibility() {
        if (uiModel?.renderType != EffectPreviewUI.RenderType.OPEN_GL) {
            handleChildrenVisibility(
                openGlViewVisibility = INVISIBLE,
                layoutViewVisibility = VISIBLE,
                cpuViewVisibility = VISIBLE,
                loaderVisibility = GONE
            )
        }
    }

    /**
     * Bitmap playback counterpart of updateCpuRenderVisibility: only the image view stays visible
     * and the loader is hidden, and an OpenGL model is left unchanged.
     */
    internal suspend fun updateBufferCpuRenderVisibility() {
        if (uiModel?.renderType != EffectPreviewUI.RenderType.OPEN_GL) {
            handleChildrenVisibility(
                openGlViewVisibility = INVISIBLE,
                layoutViewVisibility = INVISIBLE,
                cpuViewVisibility = INVISIBLE,
                imageViewVisibility = VISIBLE,
                loaderVisibility = GONE
            )
        }
    }

    /**
     * Handles and dispatches visibility changes to UI components
     *
     * This function is responsible for updating the visibility of a set of UI elements.
     * It accepts integer values representing different visibility states (e.g., VISIBLE, INVISIBLE, GONE)
     * for each respective UI element; each value defaults to the element's current visibility.
     * The actual visibility update is dispatched to the Main thread using [withContext].
     *
     * @param openGlViewVisibility The desired visibility state for the OpenGL view.
     * @param layoutViewVisibility The desired visibility state for the layout buffer view.
     * @param cpuViewVisibility The desired visibility state for the CPU preview view.
     * @param imageViewVisibility The desired visibility state for an image view.
     * @param loaderVisibility The desired visibility state for a loading indicator.
     */
    private suspend fun handleChildrenVisibility(
        openGlViewVisibility: Int = binding.openGlView.visibility,
        layoutViewVisibility: Int = binding.layoutView.visibility,
        cpuViewVisibility: Int = binding.cpuView.visibility,
        imageViewVisibility: Int = binding.imageView.visibility,
        loaderVisibility: Int = binding.loader.visibility
    ) {
        val binding = binding
        // The default values were read from the views on the caller's thread before this switch;
        // only the writes run on Main.
        withContext(Dispatchers.Main) {
            binding.openGlView.visibility = openGlViewVisibility
            binding.layoutView.visibility = layoutViewVisibility
            binding.cpuView.visibility = cpuViewVisibility
            binding.imageView.visibility = imageViewVisibility
            binding.loader.visibility = loaderVisibility
        }
    }

    /**
     * Returns the frame [Bitmap] scaled to the given size
     **/
    private fun Bitmap.getScaledBitmap(defaultSize: Int): Bitmap {
        // Single-row frames are flattened by pixelSize, e.g. 100 / 5.0 = 20 gives a 100 × 20
        // bitmap; other frames stay square.
        val finalSize = if (isSingleRow) (defaultSize / pixelSize).roundToInt() else defaultSize

        // createScaledBitmap throws IllegalArgumentException for a width or height of 0 or less,
        // such as a single-row height that rounds to 0; that and running out of memory both yield
        // a 1 × 1 placeholder.
        return try {
            Bitmap.createScaledBitmap(this, defaultSize, finalSize, false)
        } catch (e: OutOfMemoryError) {
            Timber.tag(TAG).e(e.localizedMessage)
            Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565) // Return a valid Bitmap on failure
        } catch (e: IllegalArgumentException) {
            Timber.tag(TAG).e(e.localizedMessage)
            Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565) // Return a valid Bitmap on failure
        }
    }

    /**
     * Returns the frame [Bitmap] scaled to the measured size of the view
     **/
    private fun Bitmap.getScaledBitmap(): Bitmap {
        // Zero measured sizes are replaced by the dimension resource and stored, so later calls
        // reuse it until the next measure.
        val defaultSize = resources.getDimensionPixelSize(R.dimen.preview_effect_size)
        if (currentWidth == 0) currentWidth = defaultSize
        if (currentHeight == 0) currentHeight = defaultSize
        return if (!isSingleRow) {
            Bitmap.createScaledBitmap(this, currentWidth, currentHeight, false)
        } else {
            // e.g. a 300 × 300 view with pixelSize 5.0 gives a 300 × 60 bitmap.
            Bitmap.createScaledBitmap(this, currentWidth, (currentHeight / pixelSize).roundToInt(), false)
        }
    }

    /**
     * Cancels the rendering jobs and recycles the frame bitmaps
     **/
    private fun destroy() {
        // Cancelling comes first so the loop is asked to stop before the bitmaps it reads are
        // recycled.
        cancelJobs()
        bitmapsList.forEach { it.recycle() }
        bitmapsList.clear()
    }
}
