/*
 * Shows the result of a layout mapping by loading the captured image as a background, drawing a
 * live LED preview over it and streaming the same animation to the device. onCreateView reads the
 * arguments into fields. Once Glide reports the image ready, setupStripe builds the on-screen
 * render and a blank stripe on the shared StripeAnimator. compilePreviewScript then compiles a
 * script against the LED positions; when it completes, the frames are handed to that animator and
 * network streaming starts. The keep and repeat buttons appear after the compile finishes or after
 * the image fails to load, and a review prompt is requested two seconds after the view is created.
 */
package com.dorvonix.gui.fragment

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.play.core.review.ReviewManagerFactory
import com.dorvonix.camera.CameraActivity
import com.dorvonix.core.animator.StripeAnimator
import com.dorvonix.core.glide.GlideApp
import com.dorvonix.core.glide.GlideOptions
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.navigation.FragmentList
import com.dorvonix.core.render.TransparentUiStripeRender
import com.dorvonix.core.render.UdpStripeRender
import com.dorvonix.databinding.FragmentMappingLayoutBinding
import com.dorvonix.extension.getDefaultCompileListener
import com.dorvonix.gui.activity.base.BaseActivity
import com.dorvonix.model.Led
import com.dorvonix.model.Stripe
import com.dorvonix.model.TransparentLed
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.scripting.XLedStripHelper
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import timber.log.Timber

class MappingLayoutFragment : BaseFragment() {

    /**
     * Argument keys for the image path, the two JSON position arrays, the source size, the layout
     * kind, the aspect ratio and the title; onCreateView reads every one of them from the
     * arguments bundle.
     */
    companion object {
        const val ARGS_IMAGE_PATH = "absolutePath"
        const val ARGS_LED_POSITIONS = "ledPositions"
        const val ARGS_LED_POSITIONS_INITIAL = "ledPositionsInitial"
        const val ARGS_ORIGINAL_WIDTH = "originalWidth"
        const val ARGS_ORIGINAL_HEIGHT = "originalHeight"
        const val ARGS_IS_2D = "is2d"
        const val ARGS_ASPECT_XY = "aspectXY"
        const val ARGS_LAYOUT_TITLE = "layoutTitle"

        /**
         * Returns a fragment without arguments; unless arguments are set before onCreateView,
         * every field keeps its default and is2d stays null, which sends onViewCreated down the 3D
         * branch.
         */
        @JvmStatic
        fun newInstance(): MappingLayoutFragment {
            return MappingLayoutFragment()
        }
    }

    /**
     * Set in onCreateView; reading it before then, or after onCreateView returned null, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMappingLayoutBinding

    private var path: String? = null
    /**
     * Only true selects the 2D path; false and null both lead to the 3D branch in onViewCreated
     * and setupStripe.
     */
    private var is2d: Boolean? = null
    private var originalWidth = 0
    private var originalHeight = 0
    /**
     * setupStripe prefers these initial positions for the on-screen render, while
     * compilePreviewScript compiles only against ledPositions.
     */
    private var originalLedPositions: JSONArray? = null
    private var ledPositions: JSONArray? = null
    /**
     * Width divided by height; setupStripe inverts it, so 2.0 gives a 3D render area of 1 by 0.5,
     * and 0 would make the inverse infinite.
     */
    private var aspectXY = 1.0
    /**
     * Pixel size of the decoded bitmap, set only by the 2D load callback, so both stay 0 in 3D
     * mode.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    private var stripeAnimator: StripeAnimator? = null
    private var ledsPositions: Array<DoubleArray>? = null
    private var device: DorvonixDevice? = null
    /**
     * Replaced on every compilePreviewScript call, then configured by startStreaming and attached
     * by streamAnimationStripe.
     */
    private var udpStripeRender: UdpStripeRender? = null

    private var layoutTitle = "2d"

    override fun getFragmentId(): FragmentList {
        return FragmentList.MAPPING_LAYOUT
    }

    /**
     * The activity is looked up inside the callback because the request completes asynchronously
     * and the fragment may be detached by then; a failed request is only logged.
     */
    private fun requestReview() {
        val reviewManager = ReviewManagerFactory.create(requireContext())
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val activity = activity ?: return@addOnCompleteListener
                val reviewInfo = task.result
                reviewManager.launchReviewFlow(activity, reviewInfo)
            } else {
                Timber.e(task.exception, "Error receiving review object")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a container no view is built and binding stays unset.
        if (container == null) {
            return null
        }
        binding = FragmentMappingLayoutBinding.inflate(inflater, container, false)
        // Runs before the arguments are read; once device is non-null, later calls do nothing.
        updateDorvonixDevice()

        val bundle = arguments
        if (bundle != null) {
            path = bundle.getString(ARGS_IMAGE_PATH)
            // getBoolean returns false for a missing key, so when a bundle exists is2d is never
            // null.
            is2d = bundle.getBoolean(ARGS_IS_2D)
            aspectXY = bundle.getDouble(ARGS_ASPECT_XY, 1.0)
            // getInt yields 0 for a missing key.
            originalWidth = bundle.getInt(ARGS_ORIGINAL_WIDTH)
            originalHeight = bundle.getInt(ARGS_ORIGINAL_HEIGHT)

            // The JSONArray constructor throws JSONException on malformed text, and nothing here
            // catches it.
            bundle.getString(ARGS_LED_POSITIONS_INITIAL)?.let { positions ->
                originalLedPositions = JSONArray(positions)
            }
            bundle.getString(ARGS_LED_POSITIONS)?.let { positions ->
                ledPositions = JSONArray(positions)
            }

            bundle.getString(ARGS_LAYOUT_TITLE)?.let { title ->
                if (title.isNotEmpty()) {
                    layoutTitle = title
                }
            }
        }
        return binding.root
    }

    /**
     * Tied to the fragment's destruction rather than the view's, and the field is not cleared
     * afterwards.
     */
    override fun onDestroy() {
        stripeAnimator?.let { animator ->
            animator.stop()
            animator.destroy()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMappingToolbar()

        // Both buttons pause the preview before handing control to CameraActivity; in any other
        // activity a tap does nothing.
        binding.keepLayoutButton.setOnClickListener  {
            val activity = activity ?: return@setOnClickListener
            if (activity is CameraActivity) {
                stripeAnimator?.pause()
                activity.processAndSaveLayout()
            }
        }
        binding.repeatMappingButton.setOnClickListener  {
            val activity = activity ?: return@setOnClickListener
            if (activity is CameraActivity) {
                stripeAnimator?.pause()
                activity.closePreviewAndRetry()
            }
        }

        if (is2d == true) {
            activity?.let {
                GlideApp.with(it)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .load(path)
                    .fitCenter()
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Glide can deliver after the fragment was removed or its view
                            // destroyed; returning false skips the preview setup and still lets
                            // Glide put the bitmap into the target.
                            if (!isAdded || this@MappingLayoutFragment.view == null) return false
                            // Size after fitCenter, not the file's size; setupStripe passes it to
                            // the render together with originalWidth and originalHeight.
                            imageWidth = resource?.width ?: 0
                            imageHeight = resource?.height ?: 0
                            setupStripe()
                            updateLabel()
                            // Runs after setupStripe so that stripeAnimator is non-null when the
                            // compile completes; otherwise updateStripeAnimator does nothing and
                            // streaming is never started.
                            compilePreviewScript()
                            return false
                        }

                        // Returning false lets Glide handle the failure. setupStripe and the
                        // preview compile never run after a failed load; the buttons are shown.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            updateButtonsVisibility()
                            return false
                        }

                    })
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(binding.imageBackgroundEffect)
            }
        } else {
            // In 3D mode the background view's layout size is set to 0, and a blurred,
            // center-cropped copy of the image is loaded into it.
            val layoutParams = binding.imageBackgroundEffect.layoutParams
            layoutParams.width = 0
            layoutParams.height = 0
            binding.imageBackgroundEffect.layoutParams = layoutParams
            activity?.let {
                GlideApp.with(it)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .load(path)
                    .centerCrop()
                    .apply(GlideOptions.bitmapTransform(BlurTransformation(50, 5)))
                    .listener(object : RequestListener<Bitmap> {
                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            if (!isAdded || this@MappingLayoutFragment.view == null) return false
                            setupStripe()
                            updateLabel()
                            compilePreviewScript()
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            updateButtonsVisibility()
                            return false
                        }
                    })
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(binding.imageBackgroundEffect)
            }
        }

        // Uses the fragment's lifecycleScope, so the delayed review request is cancelled if the
        // fragment is destroyed within the two seconds.
        lifecycleScope.launch {
            delay(2000L)
            requestReview()
        }
    }

    private fun setupMappingToolbar() {
        val activity = activity
        if (activity is BaseActivity) {
            activity.showMappingToolbar()
        }
    }

    private fun setupStripe() {
        // The animator is reused across loads; its render and stripes are cleared before the new
        // ones are added.
        val animator = stripeAnimator ?: StripeAnimator().also { this.stripeAnimator = it }
        animator.clearRender()
        animator.usePrimaryUiRender(false)

        // A conversion exception is swallowed, and the render then receives null positions.
        var ledsPositionTemp: Array<DoubleArray>? = null
        try {
            val ledPosition = originalLedPositions

            ledsPositionTemp = if (ledPosition != null) {
                XLedStripHelper.convertLedPosition(ledPosition)

            } else {
                XLedStripHelper.convertLedPosition(ledPositions)
            }
        } catch (e: Exception) {
            // positions stay null when they can't be converted
        }
        // For example, aspectXY 1.6 gives 0.625, the height of the 3D render area next to a width
        // of 1.
        val aspectYX = (1 / aspectXY).toFloat()

        val layoutType = if (is2d == true) "2d" else "3d"
        // Any orientation other than portrait, including undefined, is passed to the render as
        // tablet.
        val isTablet = resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT

        val render = if (is2d == true) {
            TransparentUiStripeRender(activity, binding.imageNewEffect,
                imageWidth, imageHeight, ledsPositionTemp, 9, isTablet, layoutType, originalWidth, originalHeight)
        } else {
            TransparentUiStripeRender(activity, binding.imageNewEffect,
                1f, aspectYX, ledsPositionTemp, 18, isTablet, layoutType)
        }
        animator.setSecondaryUiRender(render)

        val stripes = ArrayList<Stripe>()
        // One stripe sized to the device's LED count; a count of 0 gives an empty stripe.
        val ledCount = DeviceManager.getInstance().getNumberOfLeds(context)

        val stripe = Stripe()
        val leds = Array<Led>(ledCount) { TransparentLed.newRGBLed(0, 0, 0, 1.0) }
        stripe.setLeds(leds)
        stripes.add(stripe)

        // Compiled frames are later appended by updateStripeAnimator without another clear, so
        // this blank stripe stays first.
        animator.clearStripe()
        animator.addAllStripe(stripes)
        animator.processStripe()
    }

    private fun streamAnimationStripe(animator: StripeAnimator) {
        // Any network render from an earlier compile is detached first; if udpStripeRender is
        // null, the animator starts with only the UI render.
        animator.removeNetworkRender()
        udpStripeRender?.let { render ->
            animator.setNetworkRender(render)
        }
        animator.start()
    }

    private fun updateLabel() {
        val activity: Activity? = activity
        // Does nothing when the fragment is detached.
        activity?.invalidateOptionsMenu()
    }

    private fun updateDorvonixDevice() {
        // Fetched once; a null result is fetched again on the next call.
        if (device == null) {
            device = DeviceManager.getInstance().getDorvonixDevice(context)
        }
    }

    /**
     * Frames are applied and streaming started only when the result is non-null and the animator
     * exists, but the buttons are shown in every completion case, and also when context is
     * missing.
     */
    fun compilePreviewScript() {
        ledsPositions = XLedStripHelper.convertLedPosition(ledPositions)

        udpStripeRender = UdpStripeRender()
        context?.let { context ->
            CompilerHelper.compileConfigScript(
                context,
                "pairing-sequence-end.json",
                ledsPositions,
                getDefaultCompileListener(),
                object : CompilerHelper.OnCompleteCompileListener {
                    override fun onComplete(animationResult: XLedAnimation?) {
                        animationResult?.let { ledAnimation ->
                            updateStripeAnimator(ledAnimation)
                            stripeAnimator?.let { animator ->
                                startStreaming(animator)
                            }
                        }
                        updateButtonsVisibility()
                    }
                })
        } ?: run {
            updateButtonsVisibility()
        }
    }

    /**
     * Group devices get one token per returned key, skipping null values. A single device takes
     * its host and token from the first map entry, and first() throws NoSuchElementException if
     * the map is empty.
     */
    fun startStreaming(animator: StripeAnimator) {
        updateDorvonixDevice()

        // Computed before the request, so the callback uses this value even though it refreshes
        // the device.
        val isGroup = device?.isGroup ?: false
        if (isGroup) {
            udpStripeRender?.setGroup(true)
            udpStripeRender?.setGroupDevices(device?.groupDevices)
        }

        NetworkClient.setLedModeForStreaming(device, LedMode.RT, false, false) { stringStringMap ->
            updateDorvonixDevice()
            if (isGroup) {
                for ((key, value) in stringStringMap) {
                    if (value != null) {
                        udpStripeRender?.addOrUpdateToken(key, value)
                    }
                }
            } else {
                val entry = stringStringMap.entries.first()
                udpStripeRender?.setHostAddress(entry.key)
                udpStripeRender?.setDorvonixDevice(device)
                entry.value?.let { token ->
                    udpStripeRender?.updateToken(token)
                }
            }
            // Streaming starts only inside the callback, after the host and tokens have been set
            // on the render.
            streamAnimationStripe(animator)
        }
    }

    fun updateButtonsVisibility() {
        binding.keepLayoutButton.visibility = View.VISIBLE
        binding.repeatMappingButton.visibility = View.VISIBLE
    }

    fun updateStripeAnimator(ledAnimation: XLedAnimation) {
        // Every call is a safe call, so this does nothing when setupStripe has not created an
        // animator; the frame interval and gamma are widened to Double.
        stripeAnimator?.setAnimation(ledAnimation)
        stripeAnimator?.setFrameInterval(ledAnimation.frameInterval.toDouble())
        stripeAnimator?.addAllStripe(ledAnimation.listFrame)
        stripeAnimator?.setSource(ledAnimation.source)
        stripeAnimator?.setGammaCorrection(ledAnimation.gammaCorrection.toDouble())
    }
}
