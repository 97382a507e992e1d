/*
 * Shows gallery effects one per page in a horizontal pager, where the user can preview, edit,
 * apply or delete the effect on the current page. Both view models are scoped to the gallery
 * navigation graph, so the effect list and the selection are shared with the other gallery
 * screens. The fragment passes the gallery list to loadData and rebuilds the pager each time
 * dataLoaded emits. Settling on a page starts rendering that effect and dragging stops it. Edits
 * either open the settings dialog or launch the FX editor activity, and the edited effect is saved
 * and the pager reloaded.
 */
package com.brilalia.com.presentation.ui.features.gallery.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.dorvonix.R
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.databinding.FragmentHorizontalGalleryBinding
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.ui.main.view.FXActivity
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.UpdateLoader
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.ui.features.gallery.GalleryViewModel
import com.brilalia.com.presentation.ui.view.dialog.EffectSettingsDialog
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import it.sephiroth.android.library.tooltip.TwinklyTooltip
import it.sephiroth.android.library.tooltip.TwinklyTooltip.ClosePolicy
import it.sephiroth.android.library.tooltip.TwinklyTooltip.Gravity.TOP
import it.sephiroth.android.library.tooltip.TwinklyTooltip.TooltipView
import timber.log.Timber

@AndroidEntryPoint
class HorizontalGalleryFragment : Hilt_HorizontalGalleryFragment() {

    /**
     * Scoped to the navigation_gallery_tab graph, so this instance is shared with other
     * destinations in that graph and lives as long as the graph stays on the back stack.
     */
    private val viewModel: HorizontalGalleryViewModel by hiltNavGraphViewModels(R.id.navigation_gallery_tab)
    private val galleryViewModel: GalleryViewModel by hiltNavGraphViewModels(R.id.navigation_gallery_tab)
    /**
     * Built lazily on the first loader event, then reused for every show, progress update and
     * hide.
     */
    private val mProgressDialog: ProgressDialogFragment by lazy { ProgressDialogFragment.newInstance() }

    private var viewBinding: FragmentHorizontalGalleryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding
        get() = viewBinding!!

    private var horizontalAdapter: HorizontalGalleryAdapter? = null
    /**
     * Kept in a field so onPause can detach it, onResume can reattach it and a data reload can
     * swap it for a new one.
     */
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var mEffectSettingsDialog: EffectSettingsDialog? = null
    private var tooltipView: TooltipView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A missing argument leaves the current page id null.
        viewModel.currentPageId.value = arguments?.getString(ARG_SELECTED_EFFECT_ID)
        // Falls back to all when the argument is missing or is not a SelectionFilter.
        viewModel.selectionFilter.value = (arguments?.getSerializable(ARG_FILTER) as? HorizontalGalleryViewModel.SelectionFilter)
            ?: HorizontalGalleryViewModel.SelectionFilter.all
        viewModel.selectionFilter.value = (arguments?.getSerializable(ARG_FILTER) as? HorizontalGalleryViewModel.SelectionFilter)
            ?: HorizontalGalleryViewModel.SelectionFilter.all
        // Created only when attached to an activity; if it stays null, openSettingsDialog does
        // nothing.
        mEffectSettingsDialog = activity?.let { EffectSettingsDialog(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentHorizontalGalleryBinding.inflate(inflater, container, false)
        // Lets the layout's binding expressions observe LiveData on vm with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.vm = viewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view and the adapter tied to it, because the fragment instance can outlive
        // its view.
        viewBinding = null
        horizontalAdapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The delete item exists only for custom, downloaded or native effects (see
        // onPrepareOptionsMenu).
        if (item.itemId == ACTION_ITEM_DELETE) {
            TitleDialogFragment.newInstance(
                null,
                getString(R.string.delete_effect),
                getString(R.string.are_you_sure_you_want_to_delete_this_effect)
            )
                .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    viewModel.currentEffect.value?.let {
                        galleryViewModel.removeEffect(it)
                    }
                    // Leaves the detail screen after removal, even when no current effect was set.
                    findNavController().popBackStack()
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                    dialog.dismiss()
                }
                .showDialog(childFragmentManager)
        }
        // Every item, delete included, still goes on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Detached while paused so pager scroll events cannot start or stop rendering in the
        // background.
        onPageChangeCallback?.let { binding.horizontalPager.unregisterOnPageChangeCallback(it) }
        // While the FX editor is covering this screen the device animation is left as is; it is
        // restored only when leaving for another reason.
        if (viewModel.isFxWizardVisible.not()) {
            galleryViewModel.restoreDeviceAnimation()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // This runs again after each invalidateOptionsMenu, so clearing first keeps the delete
        // item from being added twice.
        menu.clear()
        super.onPrepareOptionsMenu(menu)
        viewModel.currentEffect.value?.let { effect ->
            if (effect.isCustomEffect || effect.isDownloadEffect || effect.isNativeEffect) {
                val deleteItem = menu.add(0, ACTION_ITEM_DELETE, 0, getString(R.string.delete_effect))
                deleteItem.setIcon(R.drawable.delete)
                deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Stays null until the first dataLoaded emission; after that the callback is reattached on
        // each resume.
        onPageChangeCallback?.let { binding.horizontalPager.registerOnPageChangeCallback(it) }
        // Puts the device back into streaming mode on every resume.
        viewModel.setLedModeForStreaming()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainMenuActivity)?.run {
            showBackButton()
            showDevicesToolbar()
        }

        viewModel.dataLoaded.observe(viewLifecycleOwner) {
            // A fresh load means the editor is no longer showing.
            viewModel.isFxWizardVisible = false
            binding.horizontalPager.run {
                // The adapter is rebuilt from scratch on each emission, from a copy of the emitted
                // list.
                horizontalAdapter = HorizontalGalleryAdapter(
                    childFragmentManager,
                    lifecycle,
                    it.effects.toMutableList()
                )
                adapter = horizontalAdapter
                var selectedPosition = 0
                // Removes the previous callback so only one is ever attached to the pager.
                onPageChangeCallback?.let { old -> unregisterOnPageChangeCallback(old) }
                onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        // Zero offset means a page has fully settled; for a pager resting on page
                        // 3, selectedPosition becomes 3, while mid-swipe frames are ignored.
                        if (positionOffset == 0f && positionOffsetPixels == 0) {
                            if (position < it.effects.size) selectedPosition = position
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        when (state) {
                            ViewPager2.SCROLL_STATE_IDLE -> {
                                // An empty list gives the range 0 until 0, so nothing renders.
                                if (selectedPosition in 0 until it.effects.size) {
                                    viewModel.startRendering(it.effects[selectedPosition].compiledUuid)
                                }
                            }
                            // Dragging stops the preview; the settling state changes nothing and
                            // rendering resumes once the pager is idle.
                            ViewPager2.SCROLL_STATE_DRAGGING -> viewModel.stopRendering()
                        }
                    }
                }
                // While resumed, onResume has already run, so the new callback is attached here.
                if (isResumed) onPageChangeCallback?.let { registerOnPageChangeCallback(it) }
                // Posted so the jump runs after the new adapter is laid out; smoothScroll false
                // moves straight to the page.
                post {
                    setCurrentItem(it.itemSelected, false)
                }
                // The tooltip is picked for the effect that was selected at load time.
                showTooltips(it.effects[it.itemSelected])
            }
        }

        // Loads only when the gallery list already holds a value.
        galleryViewModel.effectsGalleryList.value?.let { viewModel.loadData(it) }

        val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            StartActivityForResult()
        ) { result: ActivityResult ->
            (activity as? MainMenuActivity)?.isFxWizardOpen = false
            // On success, rendering stops and the returned effect, if any, is saved with its
            // buffer; a missing buffer is saved as an empty array.
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.stopRendering()
                Timber.d("Horizontal result OK")
                val data: Intent? = result.data
                if (data != null) {
                    Timber.d("Horizontal data = $data")
                    val effect: FxEffect? = data.getSerializableExtra("effect") as? FxEffect
                    if (effect != null) {
                        val buffer: ByteArray? = data.getByteArrayExtra("buffer")
                        viewModel.saveNativeEffect(effect, buffer ?: ByteArray(0))
                    }
                }
            } else {
                // Any other result, such as a cancel, clears the flag so onPause restores the
                // device animation again.
                viewModel.isFxWizardVisible = false
            }
        }

        // Emits the data for a native effect after getFxData; the flags are set before launch
        // because the new activity pauses this fragment and onPause checks isFxWizardVisible.
        viewModel.fxLiveData.observe(viewLifecycleOwner, {
            viewModel.stopRendering()
            viewModel.isFxWizardVisible = true
            (activity as? MainMenuActivity)?.isFxWizardOpen = true
            val intent = Intent(context, FXActivity::class.java)
            intent.putExtras(
                bundleOf(
                    "configuration" to it.config,
                    "aspectXY" to it.aspectXY,
                    "effectJson" to it.effectJson,
                    "resetPatterns" to true,
                    "isEditDetail" to true
                )
            )
            activityLauncher.launch(intent)
        })

        // Native effects open the FX editor; other effects open the settings dialog, but only when
        // a device is selected.
        binding.changeEffect.setOnClickListener {
            viewModel.currentEffect.value?.let { entity ->
                if (entity.isNativeEffect) viewModel.getFxData()
                else viewModel.selectedDevice.value?.let { dev -> openSettingsDialog(dev, entity) }
            }
        }

        binding.apply.setOnClickListener {
            // The result of checkPlaylist arrives through the isPlaylistEmpty observer below.
            viewModel.checkPlaylist()
        }

        viewModel.isPlaylistEmpty().observe(viewLifecycleOwner, {
            // An empty playlist uploads at once; otherwise the user must confirm, because the
            // edited playlist is removed before the upload.
            if (it) viewModel.uploadEffect()
            else {
                TitleDialogFragment.newInstance(
                    null,
                    getString(R.string.global_warning),
                    getString(R.string.playlist_deletion)
                )
                    .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                        galleryViewModel.removeEditedPlaylist()
                        viewModel.uploadEffect()
                        dialog.dismiss()
                    }
                    .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                        dialog.dismiss()
                    }
                    .showDialog(childFragmentManager)
            }
        })

        // Drives the single progress dialog from the loader events.
        viewModel.genericLoader.observe(viewLifecycleOwner) {
            when (it) {
                is ShowLoader -> mProgressDialog.showDialog(childFragmentManager)
                is UpdateLoader -> mProgressDialog.setProgress(it.progress)
                is HideLoader -> mProgressDialog.hideDialog()
            }
        }

        // Keeps the screen on for as long as loading is reported.
        viewModel.keepScreenOnWhileLoading.observe(viewLifecycleOwner) {
            if (it) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // After a movie is saved it is started and the detail screen closes.
        viewModel.movieSaved.observe(viewLifecycleOwner, {
            viewModel.startMovie()
            findNavController().popBackStack()
        })

        // Custom effects are updated by file name, their sourceUUID plus ".json" (sourceUUID "abc"
        // gives "abc.json"); other types use effectName. The pager then reloads with the new list
        // and reselects the edited effect's compiledUuid.
        viewModel.editEffectCompleted.observe(viewLifecycleOwner) { pair ->
            pair.first.let {
                galleryViewModel.updateEffect(
                    it.type,
                    if (it.type == EffectsGalleryModel.EffectType.CUSTOM) "${it.sourceUUID}.json"
                    else it.effectName
                )
            }
            viewModel.loadData(pair.second, pair.first.compiledUuid)
        }

        viewModel.copyEffectAdded.observe(viewLifecycleOwner) { pair ->
            galleryViewModel.addCopyEffect("${pair.first.sourceUUID}.json")
            viewModel.loadData(pair.second, pair.first.compiledUuid)
        }

        viewModel.editNativeEffectCompleted.observe(viewLifecycleOwner) { pair ->
            pair.first.let {
                // Native edits are always recorded as NATIVE_PREVIEW, whatever type the effect
                // had.
                galleryViewModel.updateEffect(
                    EffectsGalleryModel.EffectType.NATIVE_PREVIEW,
                    "${it.sourceUUID}.json"
                )
            }
            viewModel.loadData(pair.second, pair.first.compiledUuid)
        }

        viewModel.isDeviceConnected().observe(viewLifecycleOwner) { isConnected ->
            Timber.d("MAD - HorizontalGalleryFragment")
            // Streaming mode is set again on each emission that reports a connected device.
            if (isConnected) viewModel.setLedModeForStreaming()
        }

        viewModel.currentEffect.observe(viewLifecycleOwner) {
            // Rebuilds the menu whenever the current effect changes, so the delete item matches
            // the shown effect.
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Rendering is stopped while the dialog is open; it restarts on close only when the dialog
     * reports isShowMainScreen.
     */
    private fun openSettingsDialog(device: DorvonixDevice, effect: EffectsGalleryModel) {
        viewModel.stopRendering()
        mEffectSettingsDialog?.open(
            childFragmentManager,
            device,
            effect.filteredSettings,
            object : EffectSettingsDialog.SettingsEvent {
                override fun onApply(selectedSettings: MutableList<SettingEntity>?) {
                    // onApply recompiles the existing effect, while onApplyForNew recompiles the
                    // settings into a custom effect under the given name.
                    viewModel.recompileScriptAfterEdit(selectedSettings)
                }

                override fun onApplyForNew(
                    selectedSettings: List<SettingEntity>?,
                    effectName: String?
                ) {
                    viewModel.recompileScriptAfterEditCustom(selectedSettings, effectName)
                }

                override fun onClosed(isShowMainScreen: Boolean) {
                    if (isShowMainScreen) viewModel.startRendering(effect.compiledUuid)
                    showTooltips(effect)
                }

                override fun onSelectColor(ledColor: Led?, isMoving: Boolean) {
                    // Colors are streamed to the device live while the user is still picking.
                    viewModel.streamColor(ledColor, isMoving)
                }

            }
        )
    }

    /**
     * Shows at most one tip per call. The edit tip wins when the effect is native or has settings;
     * otherwise the apply tip is shown. Each registry flag defaults to true and is set to false
     * once its tip has been shown, so a tip does not come back after that.
     */
    private fun showTooltips(effect: EffectsGalleryModel) {
        val showTipEdit = RegistryManager.getInstance().getRegistryValue(context, "K_TIP_EDIT", true)
        val showTipApply = RegistryManager.getInstance().getRegistryValue(context, "K_TIP_APPLY", true)
        if (showTipEdit && (effect.isNativeEffect || effect.hasSettings())) {
            val tooltip = TwinklyTooltip.Builder(101)
                .anchor(binding.changeEffect, TOP)
                .closePolicy(ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), -1)
                .showDelay(350)
                .text(resources, R.string.tip_edit)
                .withArrow(true)
                .withOverlay(true)
                .build()
            tooltipView = TwinklyTooltip.make(activity, tooltip)
            tooltipView?.setTextColor(R.color.colorPrimaryDark)
            tooltipView?.show()
            RegistryManager.getInstance().setRegistryValue(context, "K_TIP_EDIT", false)
        } else if (showTipApply) {
            val tooltip = TwinklyTooltip.Builder(101)
                .anchor(binding.apply, TOP)
                .closePolicy(ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), -1)
                .showDelay(350)
                .text(resources, R.string.tip_apply)
                .withArrow(true)
                .withOverlay(true)
                .build()
            tooltipView = TwinklyTooltip.make(activity, tooltip)
            tooltipView?.setTextColor(R.color.colorPrimaryDark)
            tooltipView?.show()
            RegistryManager.getInstance().setRegistryValue(context, "K_TIP_APPLY", false)
        }
    }

    fun close() {
        // Pops this destination off the navigation back stack.
        findNavController().popBackStack()
    }

    companion object {
        const val ARG_SELECTED_EFFECT_ID = "arg_selected_effect_id"
        const val ARG_FILTER = "arg_filter"
        /**
         * Menu id used both when adding the delete item and when matching it in
         * onOptionsItemSelected.
         */
        const val ACTION_ITEM_DELETE = 3
    }
}
