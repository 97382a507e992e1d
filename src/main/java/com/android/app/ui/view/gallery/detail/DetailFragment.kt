/*
 * Shows one page of a horizontal effect gallery: the effect title, a type icon, a music toggle and
 * a live preview, and it sends the page's effect to the selected device. A page-scoped
 * DetailViewModel loads and renders the effect. A HorizontalGalleryViewModel shared across the
 * gallery nav graph holds the current page, swipe state, layout flows and device rendering. Every
 * page gets every shared emission, so handlers compare effectId with currentPageId and skip
 * emissions meant for other pages. Loading is gated by deviceLoaded, swipedCompleted and
 * dataLoadingTriggered so that loadData runs only once per trigger.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.ui.view.base.BaseFragmentV2
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ui.model.layout.DeviceLayoutModel
import com.android.app.ui.model.layout.LayoutBufferModel
import com.dorvonix.R
import com.dorvonix.databinding.FragmentDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@AndroidEntryPoint(BaseFragmentV2::class)
class DetailFragment : Hilt_DetailFragment<FragmentDetailBinding>() {

    /**
     * Scoped to this fragment, so each gallery page has its own loading, music and preview state.
     */
    private val detailViewModel: DetailViewModel by viewModels()
    /**
     * Scoped to the horizontalGalleryFragment nav graph, so all pages share one instance and one
     * set of flows.
     */
    private val viewModel: HorizontalGalleryViewModel by hiltNavGraphViewModels(R.id.horizontalGalleryFragment)

    /**
     * Stays null when the fragment has no arguments.
     */
    private var effectId: String? = null

    /**
     * Null when the fragment has no arguments, and then wantsBottomNavigation falls back to true.
     */
    private var showBottomNav: Boolean? = null

    /**
     * Set on the first selected-device emission and never cleared.
     */
    private var deviceLoaded = false
    /**
     * Set only when a swipe completes while this page is visible and current.
     */
    private var swipedCompleted = false
    /**
     * Stops a second loadData while one is pending; cleared when a render result arrives, so a
     * later device change can load again.
     */
    private var dataLoadingTriggered = false
    /**
     * Stays false until playLayout runs, and until then layout-buffer frames are ignored.
     */
    private var layoutBufferViewVisible = false

    /**
     * Set on this page's first effect-layout emission and never reset here.
     */
    internal var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments come from newInstance; they are read once here, before any view exists.
        effectId = arguments?.getString(ARG_EFFECT_ID)
        showBottomNav = arguments?.getBoolean(ARG_SHOW_BOTTOM_NAV)
    }

    override fun onPause() {
        // onResume restarts only the preview, so music recording stays off after the page comes
        // back.
        detailViewModel.stopRecordingMusic()
        detailViewModel.stopPreviewRendering()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        detailViewModel.startPreviewRendering()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback toggles music only when access is granted; a denial is just logged.
        val requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    detailViewModel.toggleMusic()
                } else {
                    Timber.tag(TAG).w("User denied record audio permission")
                }
            }

        binding.buttonMusic.setOnClickListener {
            // Music toggles right away if recording access is already granted; otherwise the
            // system request runs first and the launcher callback toggles it.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                detailViewModel.toggleMusic()
            } else {
                requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        observerLayout()

        // Frames are drawn only after playLayout has shown the layout view; a page that isn't
        // current renders an empty RGB buffer instead, so it never shows another page's frames.
        viewModel.layoutBufferLiveData.observe(viewLifecycleOwner) { layoutBufferModel ->
            if (layoutBufferViewVisible) {
                if (effectId == viewModel.currentPageId.value) {
                    binding.effectPreview.apply {
                        visibility = View.VISIBLE
                        render(layoutBufferModel)
                    }
                } else {
                    binding.effectPreview.render(LayoutBufferModel(null, Led.Profile.RGB))
                }
            }
        }

        detailViewModel.isMusicOnLiveData.observe(viewLifecycleOwner) { isMusicOn ->
            Timber.tag(TAG).d("TEST_DETAIL_LD >> isMusicOnLiveData: $isMusicOn")
            binding.buttonMusic.apply {
                // When music is off, the icon is tinted white. When it is on, the filter is
                // cleared, so the on drawable keeps its own colours.
                setImageResource(if (isMusicOn) R.drawable.music_on_v2 else R.drawable.music)
                if (!isMusicOn) {
                    setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                } else {
                    clearColorFilter()
                }
            }
            binding.effectPreview.onMusicToggled(isMusicOn)
        }
        detailViewModel.effectTypeLiveData.observe(viewLifecycleOwner) { effectType ->
            Timber.tag(TAG).d("TEST_DETAIL_LD >> effectType: $effectType")
            binding.effectType.apply {
                // INVISIBLE keeps the icon's space in the layout; types without their own icon get
                // resource 0.
                visibility =
                    if (effectType == DetailViewModel.EffectType.Unknown) View.INVISIBLE else View.VISIBLE
                setImageResource(
                    when (effectType) {
                        DetailViewModel.EffectType.Ambience -> R.drawable.ic_tab_ambience
                        DetailViewModel.EffectType.Custom -> R.drawable.ic_tab_user
                        else -> 0
                    },
                )
            }
        }
        detailViewModel.isMusicEnabledLiveData.observe(viewLifecycleOwner) { isMusicEnabled ->
            Timber.tag(TAG).d("TEST_DETAIL_LD >> musicEnabled: $isMusicEnabled")
            // INVISIBLE hides the button but keeps its place, so the layout does not shift.
            binding.buttonMusic.visibility =
                if (!isMusicEnabled) View.INVISIBLE else View.VISIBLE
        }

        // The pair is the device and the effect name; the name becomes the title.
        detailViewModel.effectLiveData.observe(
            viewLifecycleOwner,
        ) { pair: Pair<DorvonixDeviceEntity, String> ->
            trackScreen(pair.first, pair.second)

            Timber.tag(TAG).d("effectLiveData: ${pair.second}")
            binding.effectTitle.text = pair.second
        }

        // Clearing dataLoadingTriggered lets the next device emission reload; the effect goes to
        // the device and to the frame-buffer preview, and restart rewinds that preview.
        detailViewModel.previewEffectRendering.observe(viewLifecycleOwner) { model ->
            if (model.rendering) {
                dataLoadingTriggered = false
                startRenderingToDevice(model.effect.item)
                startPreviewRendering(model.effect, model.restart)
            } else {
                stopPreviewRendering()
            }
        }

        // Mapped effects go only to the device here; their on-screen preview comes from
        // layoutBufferLiveData.
        detailViewModel.showMappedEffect.observe(viewLifecycleOwner) { model ->
            dataLoadingTriggered = false
            startRenderingToDevice(model.effect)
        }

        detailViewModel.selectedDeviceLiveData.observe(viewLifecycleOwner) {
            deviceLoaded = true

            // The initial page, matched case-insensitively, or a return from the FX wizard loads
            // as soon as the device arrives; the wizard flag is cleared so it forces only one
            // reload.
            if (effectId.equals(viewModel.initialPageId, ignoreCase = true) ||
                viewModel.editingWithFxWizard
            ) {
                dataLoadingTriggered = true
                viewModel.editingWithFxWizard = false
                detailViewModel.loadData(
                    effectId,
                    viewModel.effectsGalleryList.value,
                )
            } else if (!dataLoadingTriggered && swipedCompleted) {
                dataLoadingTriggered = true
                detailViewModel.loadData(
                    effectId,
                    viewModel.effectsGalleryList.value,
                )
            }
        }

        // The loading state drives this page's progress UI and is also passed to the shared view
        // model.
        detailViewModel.effectInLoading.observe(viewLifecycleOwner) {
            setEffectLoad(it)
            viewModel.setLoadingEffect(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The shared swipe flow emits for all pages, so hidden pages and pages that aren't
            // current return early.
            viewModel.swipeCompletedStateFlow.collectLatest {
                if (!isVisible) {
                    return@collectLatest
                }
                if (effectId != viewModel.currentPageId.value) {
                    return@collectLatest
                }
                swipedCompleted = true
                // Example: the device arrives first (no load, because swipedCompleted is false),
                // then the swipe completes and this branch loads once.
                if (deviceLoaded && !dataLoadingTriggered) {
                    dataLoadingTriggered = true
                    detailViewModel.loadData(
                        effectId,
                        viewModel.effectsGalleryList.value,
                    )
                }
            }
        }
    }

    private fun observerLayout() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run side by side in the view's lifecycle scope and stop when the
            // view is destroyed.
            launch {
                viewModel.effectLayoutModel.collect {
                    if (effectId != viewModel.currentPageId.value) {
                        return@collect
                    }
                    Timber.Forest.tag("JIT").d("viewModel.effectLayoutModel")
                    if (!loaded) {
                        loaded = true
                    }
                }
            }
            launch {
                viewModel.deviceLayoutFlow.collectLatest {
                    // Null emissions carry no layout and are skipped before destructuring.
                    if (it == null) return@collectLatest

                    val (layout, effect) = it
                    if (effectId != viewModel.currentPageId.value) {
                        return@collectLatest
                    }
                    Timber.tag(TAG)
                        .d("viewModel.deviceLayoutFlow data:\nlayout=${layout.uuid}\neffect=${effect.sourceUUID}")
                    // Mapped layouts, or linear layouts with a hand-drawn effect, use the layout
                    // preview; any other layout hides it and shows frameContainer instead.
                    if (layout.isMapped() || (layout.isLinear() && effect.isHandDrawing)) {
                        playLayout(layout)
                    } else {
                        binding.effectPreview.visibility = View.GONE
                        binding.frameContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun playLayout(layout: DeviceLayoutEntity) {
        // This turns on the frame rendering in the layoutBufferLiveData observer.
        layoutBufferViewVisible = true
        binding.frameContainer.visibility = View.GONE
        binding.effectPreview.apply {
            // The layout model needs the measured preview size, so wait for a layout pass if needed
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // Removing the listener first makes bind run only on the first layout
                            // pass, using the size just measured.
                            view.removeOnLayoutChangeListener(this)
                            binding.effectPreview.bind(
                                DeviceLayoutModel.fullSize(
                                    requireContext(),
                                    layout,
                                    binding.effectPreview.measuredWidth,
                                    binding.effectPreview.measuredHeight,
                                ),
                            )
                        }
                    },
                )
            } else {
                // The view already has a current size, so the model is built at once.
                bind(
                    DeviceLayoutModel.fullSize(requireContext(), layout, measuredWidth, measuredHeight),
                )
            }
        }
    }

    /**
     * Disables the music button while an effect loads and reports the loading state to the shared
     * view model.
     */
    private fun setEffectLoad(isLoad: Boolean) {
        binding.progress.visibility = if (isLoad) View.VISIBLE else View.GONE
        binding.buttonMusic.isEnabled = !isLoad
        viewModel.setEffectLoader(isLoad)
    }

    private fun startPreviewRendering(
        model: EffectsGalleryModelFrameBuffer,
        restart: Boolean,
    ) {
        if (restart) {
            // A restart rewinds to frame 0 before binding; otherwise the preview carries on from
            // its current frame.
            binding.notMappedEffectPreview.currentFrame = 0
        }

        binding.notMappedEffectPreview.bind(model)
    }

    private fun startRenderingToDevice(updatedGalleryEffectModel: GalleryEffectEntity) {
        // The effect becomes the shared view model's current effect before device rendering
        // starts.
        viewModel.mCurrentEffect = updatedGalleryEffectModel
        viewModel.startRendering()
    }

    private fun stopPreviewRendering() {
        binding.notMappedEffectPreview.unbind()
    }

    /**
     * Unbinds the frame-buffer preview when the base class releases the binding.
     */
    override fun releaseBinding() {
        binding.notMappedEffectPreview.unbind()
    }

    override fun startViewModel() {
        Timber.tag(TAG).d("startViewModel")
        // Runs the detail view model's setup when the base class starts the view model.
        detailViewModel.init()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDetailBinding.inflate(inflater, container, false)

    /**
     * If the flag was never read, the bottom navigation stays shown.
     */
    override fun wantsBottomNavigation() = showBottomNav ?: true

    companion object {

        private const val TAG = "DetailFrag"

        private const val ARG_EFFECT_ID = "arg_effect_id"
        private const val ARG_SHOW_BOTTOM_NAV = "arg_show_bottom_nav"

        /**
         * Values go into the fragment arguments, so onCreate can read them again when the fragment
         * is recreated.
         */
        fun newInstance(id: String, showBottomNav: Boolean) = DetailFragment().apply {
            arguments = bundleOf(ARG_EFFECT_ID to id, ARG_SHOW_BOTTOM_NAV to showBottomNav)
        }
    }
}
