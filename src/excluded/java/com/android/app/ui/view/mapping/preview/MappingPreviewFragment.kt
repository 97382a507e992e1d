/*
 * Shows the result of a mapping run as a preview over a background image, and lets the user
 * confirm it or try again. Settings come from the fragment arguments. Once the background view has
 * a measured size, the preview view model is asked for a background size. When that size arrives,
 * the image view and preview layout are resized to it and Glide loads the image. The view model's
 * layout and buffer streams bind and render the preview; its work runs only between onResume and
 * onPause.
 */
package com.android.app.ui.view.mapping.preview

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.app.manager.ReviewManager
import com.android.app.ui.view.base.BaseHiltFragment
import com.android.app.ui.view.mapping.MappingActivity
import com.android.app.ui.view.mapping.MappingViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorvonix.databinding.FragmentMappingPreviewBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(BaseHiltFragment::class)
class MappingPreviewFragment : Hilt_MappingPreviewFragment<FragmentMappingPreviewBinding>() {

    /**
     * Scoped to the host activity, so confirm and retry results reach whatever else shares that
     * activity. The view model on the next line belongs to this fragment alone.
     */
    private val mappingViewModel by activityViewModels<MappingViewModel>()
    private val viewModel: MappingPreviewViewModel by viewModels()

    @Inject
    lateinit var reviewManager: ReviewManager

    companion object {
        private const val TAG = "MappingPreviewFrag"

        const val ARGS_DEVICE_ID = "ARGS_DEVICE_ID"
        const val ARGS_IS_2D = "ARGS_IS_2D"
        /**
         * The stored key text is ARGS_IMAGE_PATH, not the constant's name, so callers must build
         * the bundle with this constant.
         */
        const val ARGS_PREVIEW_PATH = "ARGS_IMAGE_PATH"
        const val ARGS_PREVIEW_WIDTH = "ARGS_PREVIEW_WIDTH"
        const val ARGS_PREVIEW_HEIGHT = "ARGS_PREVIEW_HEIGHT"
        const val ARGS_LED_POSITIONS_ORIGINAL = "ARGS_LED_POSITIONS_ORIGINAL"
        const val ARGS_LED_POSITIONS_NORMALIZED = "ARGS_LED_POSITIONS_NORMALIZED"
        const val ARGS_ASPECT_XY = "ARGS_ASPECT_XY"
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMappingPreviewBinding {
        return FragmentMappingPreviewBinding.inflate(inflater, container, false)
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopWork()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startWork()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to false, an empty path and zero. Width and height are only
        // logged here.
        val is2d = arguments?.getBoolean(ARGS_IS_2D) ?: false
        val previewPath = arguments?.getString(ARGS_PREVIEW_PATH) ?: ""
        val previewWidth = arguments?.getInt(ARGS_PREVIEW_WIDTH) ?: 0
        val previewHeight = arguments?.getInt(ARGS_PREVIEW_HEIGHT) ?: 0

        Timber.tag(TAG).d("onViewCreated: is2d=$is2d, previewWidth=$previewWidth, previewHeight=$previewHeight")

        viewModel.backgroundLiveData.observe(viewLifecycleOwner) { size ->
            showBackgroundImage(is2d, previewPath, size)
        }

        viewModel.layoutLiveData.observe(viewLifecycleOwner) { model ->
            binding.layoutPreview.bind(model)
        }

        viewModel.layoutBufferLiveData.observe(viewLifecycleOwner) { model ->
            binding.layoutPreview.render(model)
        }

        // This code only ever makes the buttons visible. Until a compile completes they keep
        // whatever visibility the layout gives them.
        viewModel.compilePreviewCompleted.observe(viewLifecycleOwner) {
            updateButtonsVisibility()
        }

        binding.confirmButton.setOnClickListener {
            viewModel.stopRenderingPreview()
            // The flag is true only when the host is a MappingActivity with fromOnboarding set.
            // Any other host passes false.
            val onboardingContext = (activity as? MappingActivity)?.fromOnboarding == true
            mappingViewModel.confirmMapping(onboardingContext)
        }

        binding.tryAgainButton.setOnClickListener {
            viewModel.stopRenderingPreview()
            mappingViewModel.retryMapping()
        }

        binding.imageBackgroundEffect.apply {
            // When the view is already laid out with no layout pending, its width and height are
            // final and can be used at once. Otherwise the listener waits for the first layout
            // pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                viewModel.loadBackground(width, height)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself first, so the background loads once rather
                        // than on every later resize.
                        v.removeOnLayoutChangeListener(this)
                        viewModel.loadBackground(v.width, v.height)
                    }
                })
            }
        }

        // The coroutine is tied to the fragment's lifecycle and is cancelled with it.
        // activity?.let skips the request if the fragment is detached after the delay.
        lifecycleScope.launch {
            delay(2000)
            activity?.let { reviewManager.requestReview(it) }
        }
    }

    private fun showBackgroundImage(is2d: Boolean, previewPath: String, backgroundSize: Size) {
        // Both views get the same size, so the preview layout lines up exactly over the image.
        binding.imageBackgroundEffect.updateLayoutParams {
            width = backgroundSize.width
            height = backgroundSize.height
        }
        binding.layoutPreview.updateLayoutParams {
            width = backgroundSize.width
            height = backgroundSize.height
        }

        val requestBuilder = Glide
            .with(requireContext())
            .load(previewPath)
            .fitCenter()

        // In 2D mode the image is shown sharp. Otherwise it is blurred with radius 50 and sampling
        // 5.
        val finalOptions = if (is2d) {
            RequestOptions.noTransformation()
        } else {
            RequestOptions.bitmapTransform(BlurTransformation(50, 5))
        }
        // Skipping both caches makes Glide read the file again each time. A file rewritten at the
        // same path therefore never shows a stale copy.
        requestBuilder
            .apply(finalOptions)
            .apply(RequestOptions.skipMemoryCacheOf(true))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
            .into(binding.imageBackgroundEffect)
            .getSize { w, h ->
                Timber.tag(TAG).v("showBackgroundImage: w=$w, h=$h")

                // This runs once the image target knows its size, and it refreshes the activity's
                // options menu.
                updateLabel()
            }
    }

    private fun updateButtonsVisibility() {
        binding.confirmButton.isVisible = true
        binding.tryAgainButton.isVisible = true
    }

    private fun updateLabel() {
        activity?.invalidateOptionsMenu()
    }
}
