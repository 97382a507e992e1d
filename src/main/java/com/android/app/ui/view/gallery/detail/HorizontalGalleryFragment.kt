/*
 * Shows gallery effects as pages of a horizontal ViewPager2 and lets the user favourite, edit,
 * delete, apply and adjust the mode of the effect on screen. Button clicks and pager swipes call
 * into HorizontalGalleryViewModel, and observerData listens to its LiveData and flows to rebuild
 * the pager or open dialogs, popups, tooltips, the GIF importer or the effect wizard. Rendering on
 * the device is stopped during drags, pauses, the wizard and colour editing, and is started again
 * after a load or a settled swipe. An edit leaves the settings dialog through onApply, then
 * openEffectEdit, then askSaveEffect, and ends either in an overwrite through
 * recompileScriptAfterEdit or in a named copy through askSaveCopyEffect. The observers need the
 * view binding, so they are registered in onViewCreated and are bound to viewLifecycleOwner.
 */
package com.android.app.ui.view.gallery.detail

import com.android.app.ui.view.base.BaseFragmentV2
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.android.app.NotAvailableSpaceException
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.EffectsDeviceState
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MediaEffectEditType
import com.android.app.ext.capitalizeFirst
import com.android.app.ui.ext.getUiData
import com.android.app.ui.ext.setTintCompat
import com.android.app.ui.ext.updateDevice
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.createeffect.gifimporter.GifImporterActivity
import com.android.app.ui.view.createeffect.wizard.EffectWizardActivity
import com.android.app.ui.view.dialog.EffectSettingsDialog
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.widget.EffectModeAdjustmentWidget
import com.android.app.utils.TUtilsKt
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.dorvonix.R
import com.dorvonix.databinding.FragmentHorizontalGalleryBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The Hilt entry point lets the nav-graph view model be injected, and the binding type argument
 * matches what setViewBinding inflates.
 */
@AndroidEntryPoint(BaseFragmentV2::class)
class HorizontalGalleryFragment :
    Hilt_HorizontalGalleryFragment<FragmentHorizontalGalleryBinding>() {

    /**
     * The same observer instance is kept so that onPause can remove exactly the one onResume
     * added; only the first summary of the triple is read.
     */
    private var setLedModeObserver: Observer<Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity>>? =
        null
    /**
     * Name-input dialog for saving a copy, kept so an open one can be dismissed before a new one
     * is shown.
     */
    private var mEditNameFragment: InputDialogFragment? = null
    /**
     * Replaced with a fresh adapter on every dataLoaded emission.
     */
    private var horizontalAdapter: HorizontalGalleryAdapter? = null
    /**
     * Built in onCreateView only when an activity is attached; while it is null, every ?. call on
     * it does nothing.
     */
    private var mEffectSettingsDialog: EffectSettingsDialog? = null
    /**
     * Confirmation dialog that asks whether to overwrite the edited effect or save a copy.
     */
    private var mInfoFragment: com.android.app.ui.view.dialog.TitleDialogFragment? = null
    /**
     * The open mode popup, reset to null by its own dismiss listener.
     */
    private var modePopup: EffectModeAdjustmentWidget? = null
    /**
     * Passed to every mode popup so that a chosen mode reaches the view model.
     */
    private var modeListener: EffectModeAdjustmentWidget.OnModeSelectedListener? = null

    companion object {
        private const val TAG = "HorizontalGalleryFragment"
        /**
         * Intent extra key under which the GIF importer returns its EffectTransformEntity.
         */
        const val ARG_LOCAL_MEDIA_TRANSFORM = "ARG_LOCAL_MEDIA_TRANSFORM"
    }

    /**
     * showBottomNavigation is read both by wantsBottomNavigation and by each adapter instance.
     */
    private val args: HorizontalGalleryFragmentArgs by navArgs()
    /**
     * Scoped to the back stack entry of the horizontalGalleryFragment graph, so the instance
     * outlives this fragment's view and is shared within that graph.
     */
    internal val viewModel: HorizontalGalleryViewModel by hiltNavGraphViewModels(
        R.id.horizontalGalleryFragment,
    )

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHorizontalGalleryBinding.inflate(inflater, container, false)

    /**
     * Drops references to the adapter, dialogs and observer when the binding is released.
     */
    override fun releaseBinding() {
        horizontalAdapter = null
        mInfoFragment = null
        mEditNameFragment = null
        setLedModeObserver = null
        mEffectSettingsDialog = null
    }

    override fun startViewModel() {
        viewModel.init()
    }

    override fun wantsBottomNavigation() = args.showBottomNavigation

    fun close() {
        findNavController().popBackStack()
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val imageImporterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // API 33 and later use the typed getSerializableExtra; older versions cast the untyped
            // result, which gives null for missing data or a wrong type.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activityResult.data?.getSerializableExtra(
                    ARG_LOCAL_MEDIA_TRANSFORM,
                    EffectTransformEntity::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                activityResult.data?.getSerializableExtra(ARG_LOCAL_MEDIA_TRANSFORM)
                    as? EffectTransformEntity
            }
            // updateMediaEffect is called on every RESULT_OK, even when result is null.
            viewModel.updateMediaEffect(MediaEffectEditType.GifImporter, transform = result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The dialog is tied to the host activity, not to this fragment's context.
        mEffectSettingsDialog = activity?.let { activity ->
            EffectSettingsDialog(activity)
        }
        // Switches the LED mode for streaming only when the first device summary reports a
        // connected status.
        setLedModeObserver = Observer<Triple<DeviceSummaryEntity, DeviceSummaryEntity, DorvonixDeviceEntity>> { triple ->
            if (triple.first.status.isConnected()) {
                viewModel.setLedModeForStreaming()
            }
        }
        // Forwards the mode picked in the popup as a Mode edit of the current effect.
        modeListener = object : EffectModeAdjustmentWidget.OnModeSelectedListener {
            override fun onModeSelected(mode: EffectModeType) {
                viewModel.updateMediaEffect(MediaEffectEditType.Mode, mode)
            }
        }
        return view
    }

    /**
     * Rendering is stopped and the device animation restored before the observer is removed, so
     * nothing switches the device to streaming while paused.
     */
    override fun onPause() {
        viewModel.stopRendering()
        viewModel.restoreDeviceAnimation()
        setLedModeObserver?.let { viewModel.isDeviceConnectedLivedata.removeObserver(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // LiveData delivers its latest value to a newly active observer, so a device that is
        // already connected gets setLedModeForStreaming again on every resume.
        setLedModeObserver?.let {
            viewModel.isDeviceConnectedLivedata
                .observe(viewLifecycleOwner, it)
        }
        (activity as? MainMenuActivity)?.setFxWizardOpen(false)
        viewModel.isFxWizardVisible = false
        // Reloads on every resume, which in turn rebuilds the pager through the dataLoaded
        // observer.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.horizontalPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {

                // Last position seen with a zero scroll offset; it stays null until the first
                // aligned onPageScrolled call.
                private var currentPage: Int? = null

                // When the pager goes idle on a known page, the effect at that index becomes
                // current, and only after that job completes does rendering restart and the swipe
                // get reported.
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            currentPage?.let { newCurrentItem ->
                                val data = viewModel.dataLoaded.value
                                // The bounds check rejects a stale page index after the list
                                // changed, for example currentPage 5 when only 5 effects (indices
                                // 0 to 4) are loaded.
                                if (data != null && newCurrentItem >= 0 && newCurrentItem < data.effects.size) {
                                    // invokeOnCompletion also fires if the job is cancelled, so
                                    // rendering restarts in that case as well.
                                    viewModel.setCurrentEffect(data.effects[newCurrentItem].sourceUUID).invokeOnCompletion {
                                        viewModel.startRendering()
                                        viewModel.swipeCompleted(newCurrentItem)
                                    }
                                }
                            }
                        }

                        ViewPager2.SCROLL_STATE_SETTLING -> {
                        }

                        // Rendering stops as soon as the user starts dragging and resumes only in
                        // the idle branch.
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            viewModel.stopRendering()
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Only a fully aligned page is recorded: position 2 with offset 0.4 leaves
                    // currentPage unchanged, while position 3 with offset 0 sets it to 3.
                    if (positionOffset == 0f && positionOffsetPixels == 0) {
                        currentPage = position
                    }
                }
            },
        )

        observerData(view)

        binding.favourite.setOnClickListener {
            viewModel.toggleFavorite()
        }
        // Nothing happens without a current effect; native effects ask the view model for wizard
        // data, which comes back through wizardEffectLiveData.
        binding.changeEffect.setOnClickListener {
            viewModel.currentEffect?.let { effect ->
                when {
                    effect.isNativeEffect -> viewModel.getWizardEffect()
                    effect.isGifImported -> {
                        // The GIF importer is launched 500 ms after the click rather than at once.
                        binding.root.postDelayed({
                            // The importer gets the effect's file name, so sourceUUID "abc"
                            // becomes "abc.json".
                            val effectFileName = effect.sourceUUID + ".json"
                            imageImporterLauncher.launch(
                                GifImporterActivity.getCallingIntent(
                                    requireActivity(),
                                    effectFileName,
                                ),
                            )
                        }, 500L)
                    }

                    else -> viewModel.selectedDevice.value?.let { device ->
                        openSettingsDialog(device, effect)
                    }
                }
            }
        }

        // Deletion happens only on OK; the effectRemoved observer then closes this screen.
        binding.remove.setOnClickListener {
            com.android.app.ui.view.dialog.TitleDialogFragment.newInstance(
                title = getString(R.string.delete_effect),
                message = getString(R.string.are_you_sure_you_want_to_delete_this_effect),
            ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
                viewModel.removeCurrentEffect()
                dialog.dismiss()
            }
                .setNegativeButton(getString(R.string.global_cancel)) { dialog -> dialog.dismiss() }
                .showDialog(childFragmentManager)
        }

        // Applies capitalizeFirst to the apply label's string resource.
        binding.apply.text = getString(R.string.global_apply).capitalizeFirst()
        binding.apply.setOnClickListener {
            // askToFreeMemory is passed as a suspend function reference, so the upload can pause
            // until the user answers the free-memory dialog.
            viewModel.uploadEffect(::askToFreeMemory)
        }

        binding.buttonMapDevice.setOnClickListener {
            (activity as? MainMenuActivity)?.openLayout()
        }

        // Only toggles state in the view model; the popup itself is created in the
        // modeAdjustmentVisible observer.
        binding.modeAdjustment.setOnClickListener {
            viewModel.openCloseModeAdjustment()
        }
    }

    /**
     * All observers and collectors use viewLifecycleOwner, so they stop with the view and are
     * registered again when it is recreated.
     */
    private fun observerData(view: View) {
        // Each load builds a new adapter from a copy of the effect list, so the adapter's list is
        // a separate copy from model.effects.
        viewModel.dataLoaded.observe(viewLifecycleOwner) { model ->
            // Reset fx wizard indicator
            viewModel.isFxWizardVisible = false

            // update the view
            horizontalAdapter = HorizontalGalleryAdapter(
                childFragmentManager,
                lifecycle,
                model.effects.toMutableList(),
                args.showBottomNavigation,
            )

            binding.horizontalPager.adapter = horizontalAdapter
            // Jumps to the selected effect without smooth scrolling before rendering starts.
            binding.horizontalPager.setCurrentItem(model.itemSelected, false)

            viewModel.startRendering()
        }

        // The flags are set before launching the wizard and are cleared again by onResume when it
        // returns.
        viewModel.wizardEffectLiveData.observe(viewLifecycleOwner) { wizardEffect ->
            // Stop rendering
            viewModel.stopRendering()
            viewModel.isFxWizardVisible = true
            viewModel.editingWithFxWizard = true

            (activity as? MainMenuActivity)?.setFxWizardOpen(true)

            // When there is no current effect, the wizard receives an empty UUID.
            startActivity(
                EffectWizardActivity.getCallingIntent(
                    requireActivity(),
                    wizardEffect.effectJson,
                    viewModel.currentEffect?.sourceUUID ?: "",
                    true,
                ),
            )
        }

        // collectLatest cancels the handling of an older visibility value when a newer one
        // arrives, and each value gets a new updater.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effectActionsVisibilityFlow.collectLatest { visibility ->
                EffectDetailActionsVisibilityUpdater(this@HorizontalGalleryFragment).update(visibility)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Turns off user swiping while the view model emits true.
            viewModel.disableSwipe.collectLatest { disable ->
                binding.horizontalPager.isUserInputEnabled = !disable
            }
        }

        // The favourite state is shown by swapping the top compound drawable.
        viewModel.isFavoriteLiveData.observe(viewLifecycleOwner) {
            val drawableId = if (it) R.drawable.icon_favorite_active else R.drawable.icon_favorite
            binding.favourite.setCompoundDrawablesWithIntrinsicBounds(
                0,
                drawableId,
                0,
                0,
            )
        }

        // Maps the three loader events to showing, dismissing or updating the progress dialog with
        // action.progress.
        viewModel.genericLoader.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ShowLoader -> showProgressDialog(com.android.app.ui.view.dialog.ProgressDialogFragment.newInstance())
                is HideLoader -> dismissProgressDialog()
                is UpdateLoader -> updateProgressDialog(percentage = action.progress)
            }
        }

        // Keeps the screen awake for as long as the view model reports loading.
        viewModel.keepScreenOnWhileLoading.observe(viewLifecycleOwner) { keepOn ->
            binding.root.keepScreenOn = keepOn
        }

        // A true value leaves this screen; false is ignored.
        viewModel.movieSaved.observe(viewLifecycleOwner) { saved ->
            if (saved) {
                findNavController().popBackStack()
            }
        }

        // Only NotAvailableSpaceException gets the memory warning; any other error gets the
        // generic one.
        viewModel.moviesErrorLiveData.observe(viewLifecycleOwner) {
            val (title, message) = if (it is NotAvailableSpaceException) {
                getString(R.string.global_warning) to getString(R.string.apply_effect_memory_not_enough)
            } else {
                getString(R.string.error) to getString(R.string.global_generic_problem)
            }

            com.android.app.ui.view.dialog.TitleDialogFragment.newInstance(
                title = title,
                message = message,
            )
                .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                }
                .showDialog(childFragmentManager)
        }

        // Reloads with the edited effect's UUID, presumably so it stays selected after the
        // rebuild.
        viewModel.editEffectCompleted.observe(viewLifecycleOwner) {
            viewModel.loadData(it.sourceUUID)
        }

        // A successfully added copy closes the gallery.
        viewModel.copyEffectAdded.observe(viewLifecycleOwner) {
            close()
        }

        viewModel.copyEffectFailed.observe(viewLifecycleOwner) {
            com.android.app.ui.view.dialog.TitleDialogFragment.newInstance(
                title = getString(R.string.error),
                message = getString(R.string.global_generic_problem),
            )
                .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                }
                .showDialog(childFragmentManager)
        }

        // The pair holds the device state pair and whether the user is full owner; apply is
        // enabled only when the device is ONLINE and the user is full owner.
        viewModel.connectionAndPermissionFlow.observe(viewLifecycleOwner) { pair ->
            val (deviceState, isFullOwner) = pair
            binding.toolbarView.updateDevice(deviceState.first, deviceState.second)

            // The navigation icon and its click listener are set again on every emission.
            binding.toolbarView.toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
            binding.toolbarView.toolbarWidget.setNavigationOnClickListener {
                NavHostFragment.findNavController(this).navigateUp()
            }

            val isOnline = deviceState.first.status == DeviceStatus.ONLINE && isFullOwner
            setupStoreIcon(isOnline)
        }

        // The tooltip sits above the apply button, is tied to the view lifecycle and is dismissed
        // on click.
        viewModel.tipApply.observe(viewLifecycleOwner) {
            context?.let { context ->
                Balloon.Builder(context)
                    .setPadding(8)
                    .setMargin(8)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setBackgroundColorResource(R.color.colorPrimaryPurpleLight)
                    .setTextResource(R.string.tip_apply)
                    .setTextColorResource(R.color.textColor)
                    .setIsVisibleOverlay(true)
                    .setOverlayColorResource(R.color.colorTooltipBack)
                    .setLifecycleOwner(viewLifecycleOwner)
                    .setDismissWhenClicked(true)
                    .build()
                    .showAlignTop(binding.apply)
            }
        }

        // Same tooltip style as the apply tip, anchored above the change-effect button.
        viewModel.tipEdit.observe(viewLifecycleOwner) {
            context?.let { context ->
                Balloon.Builder(context)
                    .setPadding(8)
                    .setMargin(8)
                    .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    .setBackgroundColorResource(R.color.colorPrimaryPurpleLight)
                    .setTextResource(R.string.tip_edit)
                    .setTextColorResource(R.color.textColor)
                    .setIsVisibleOverlay(true)
                    .setOverlayColorResource(R.color.colorTooltipBack)
                    .setLifecycleOwner(viewLifecycleOwner)
                    .setDismissWhenClicked(true)
                    .build()
                    .showAlignTop(binding.changeEffect)
            }
        }

        // update asks whether to overwrite or copy, copy asks for a name, and any other style is
        // ignored.
        viewModel.openEffectEdit.observe(viewLifecycleOwner) { effectStyle ->
            when (effectStyle) {
                HorizontalGalleryViewModel.EffectEditStyle.update -> askSaveEffect()
                HorizontalGalleryViewModel.EffectEditStyle.copy -> askSaveCopyEffect()
                else -> {}
            }
        }

        viewModel.effectRemoved.observe(viewLifecycleOwner) {
            close()
        }
        // A new popup is built on every emission; null pixel-art flags count as false, and the
        // starting mode comes from EffectModeType.getOrDefault.
        viewModel.modeAdjustmentVisible.observe(viewLifecycleOwner) {
            val context = view.context
            modePopup = EffectModeAdjustmentWidget(
                context,
                modeListener,
                viewModel.isDeviceLayoutPixelart() ?: false,
                viewModel.currentEffect?.isPixelArt ?: false,
                EffectModeType.getOrDefault(
                    viewModel.currentEffect?.getMode(),
                    viewModel.isDeviceLayoutPixelart() ?: false,
                    viewModel.currentEffect?.isPixelArt ?: false,
                ),
            ).apply {
                setOnDismissListener { modePopup = null }
            }
            modePopup?.show(binding.buttonsBackground)
        }

        // The mode's UI data supplies the top drawable and the label resource.
        viewModel.currentModeAdjustment.observe(viewLifecycleOwner) { mode ->
            binding.modeAdjustment.apply {
                val uiData = mode!!.getUiData(
                    viewModel.isDeviceLayoutPixelart() ?: false,
                    viewModel.currentEffect?.isPixelArt ?: false,
                )
                setCompoundDrawablesWithIntrinsicBounds(0, uiData.first, 0, 0)
                setText(uiData.second)

                // The repeat mode gets 10 dp of drawable padding and every other mode 6 dp,
                // converted to pixels for the current display.
                val paddingSpace = if (uiData.second == R.string.mode_repeat) 10f else 6f
                compoundDrawablePadding = TUtilsKt.convertDpToPixel(paddingSpace, requireContext()).toInt()
            }
        }

        // Changing the selected device reloads the gallery.
        viewModel.selectedDevice.observe(viewLifecycleOwner) {
            viewModel.loadData()
        }

        // The map-device button is visible only while a device layout exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deviceLayoutFlow.collectLatest { deviceLayout ->
                binding.buttonMapDevice.isVisible = deviceLayout != null
            }
        }
    }

    /**
     * Returns null without a context; when offline the icon is tinted with the disabled button
     * colour.
     */
    private fun getStoreEffectIcon(isOnline: Boolean): Drawable? {
        context?.let { context ->
            var drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.icon_store_effect,
                null,
            )
            if (!isOnline) {
                val color = ContextCompat.getColor(context, R.color.colorButtonDisabled)
                drawable = drawable?.setTintCompat(color)
            }
            return drawable
        }
        return null
    }

    /**
     * Enabled or disabled button colour, or null without a context, in which case setupStoreIcon
     * leaves the text colour as it is.
     */
    private fun getStoreEffectIconColor(isOnline: Boolean): Int? {
        context?.let { context ->
            return ContextCompat.getColor(
                context,
                if (isOnline) R.color.colorButtonEnabled else R.color.colorButtonDisabled,
            )
        }

        return null
    }

    /**
     * Enables or disables the apply button and updates its text colour and top icon to match.
     */
    private fun setupStoreIcon(isOnline: Boolean) {
        binding.apply.isEnabled = isOnline
        getStoreEffectIconColor(isOnline)?.let {
            binding.apply.setTextColor(it)
        }
        getStoreEffectIcon(isOnline).also { icon ->
            binding.apply.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        }
    }

    /**
     * Suspends the upload until the user answers: TooManyEffects shows the maxMoviesValue limit,
     * NotEnoughSpace shows a space warning, and any other state resumes false without a dialog.
     */
    internal suspend fun askToFreeMemory(state: EffectsDeviceState) =
        suspendCoroutine<Boolean> { continuation ->
            val message = when (state) {
                EffectsDeviceState.TooManyEffects -> {
                    getString(
                        R.string.playlist_freeMem_confirm,
                        viewModel.maxMoviesValue,
                    )
                }

                EffectsDeviceState.NotEnoughSpace -> {
                    getString(R.string.apply_effect_freeMem_confirm)
                }

                else -> {
                    continuation.resume(false)
                    // Returning here stops the dialog from being built after the continuation has
                    // already resumed.
                    return@suspendCoroutine
                }
            }
            com.android.app.ui.view.dialog.TitleDialogFragment.newInstance(
                title = getString(R.string.global_warning),
                message = message,
            )
                .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                    // OK resumes with true and Cancel with false; each button resumes the
                    // continuation once.
                    continuation.resume(true)
                }
                .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                    dialog.dismiss()
                    continuation.resume(false)
                }
                .showDialog(childFragmentManager)
        }

    /**
     * Opens the settings dialog with the effect's filtered settings and maps its events to
     * rendering, streaming and save actions in the view model.
     */
    private fun openSettingsDialog(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
    ) {
        val availableSettings = effect.getFilteredSettings()
        mEffectSettingsDialog?.open(
            device,
            availableSettings,
            object : EffectSettingsDialog.SettingsEvent {
                override fun onClosed() {
                    // When the dialog closes, the edit or apply tip is shown depending on the
                    // effect.
                    showTooltips(effect)
                }

                // Rendering pauses while a colour is being edited or added and restarts when
                // adding is cancelled or a colour is deleted.
                override fun onEditColorOpen() {
                    viewModel.stopRendering()
                }

                override fun onAddColorOpen() {
                    viewModel.stopRendering()
                }

                override fun onAddColorCancel() {
                    viewModel.restartRendering()
                }

                override fun onDeleteColor() {
                    viewModel.restartRendering()
                }

                override fun onSelectColor(selectedColor: Led) {
                    // The picked colour is streamed to the device.
                    viewModel.streamColor(selectedColor)
                }

                // Recompiles the effect live, then enables apply only if the chosen settings
                // differ from the device's LED profile.
                override fun onApplyLive(selectedSettings: List<EffectSettingEntity>) {
                    viewModel.recompileEffectLive(selectedSettings)
                    val isChanged = viewModel.checkEffectSettingsChanged(
                        selectedSettings,
                        device.ledProfile,
                    )
                    mEffectSettingsDialog?.toggleApplyButtonState(isChanged)
                }

                // A cancel after edits resets the edited state and starts rendering again; with no
                // edits nothing happens.
                override fun onCancel() {
                    if (viewModel.checkEffectEdited()) {
                        viewModel.resetEditedState()
                        viewModel.startRendering()
                    }
                }

                // Edited settings start the overwrite-or-copy question; unedited ones just close
                // the dialog.
                override fun onApply() {
                    if (viewModel.checkEffectEdited()) {
                        viewModel.openEditSaveDialog(HorizontalGalleryViewModel.EffectEditStyle.update)
                    } else {
                        mEffectSettingsDialog?.close()
                    }
                }
            },
        )
        // Apply starts disabled until onApplyLive finds a change.
        mEffectSettingsDialog?.toggleApplyButtonState(false)
    }

    /**
     * Dismisses any earlier name dialog, then asks for a title; OK closes the settings dialog and
     * saves a copy with that name.
     */
    private fun askSaveCopyEffect() {
        mEditNameFragment?.safeDismiss()

        mEditNameFragment = InputDialogFragment.newInstance(
            hint = getString(R.string.please_insert_a_title_for_your_effect),
        )
            .setPositiveButton(getString(R.string.global_ok)) { dialog, inputFileName ->
                mEffectSettingsDialog?.close()
                viewModel.recompileScriptAfterEditCustom(inputFileName)
                dialog.dismiss()
                // Clearing the field after either button lets the next call start without a dialog
                // to dismiss.
                mEditNameFragment = null
            }
            .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
                mEditNameFragment = null
            }

        if (mEditNameFragment != null) {
            mEditNameFragment?.showDialog(childFragmentManager)
        }
    }

    /**
     * Yes asks for a copy name through openEditSaveDialog(copy) and the openEffectEdit observer;
     * No closes the settings dialog and recompiles over the existing effect.
     */
    private fun askSaveEffect() {
        mInfoFragment?.safeDismiss()
        mInfoFragment = com.android.app.ui.view.dialog.TitleDialogFragment.newInstance(
            message = getString(R.string.save_copy_effect_title),
        )
            .setPositiveButton(getString(R.string.save_copy_effec_yes_button_title)) { dialog ->
                viewModel.openEditSaveDialog(HorizontalGalleryViewModel.EffectEditStyle.copy)
                dialog.dismiss()
                mInfoFragment = null
            }
            .setNegativeButton(getString(R.string.save_copy_effec_no_title)) { dialog ->
                mEffectSettingsDialog?.close()
                viewModel.recompileScriptAfterEdit()
                dialog.dismiss()
                mInfoFragment = null
            }
        mInfoFragment?.showDialog(childFragmentManager)
    }

    /**
     * Native effects and effects with settings get the edit tip; all others get the apply tip.
     */
    fun showTooltips(effect: GalleryEffectEntity) {
        if (effect.isNativeEffect || effect.hasSettings()) {
            viewModel.showTipEdit()
        } else {
            viewModel.showTipApply()
        }
    }
}
