/*
 * Shows the effect gallery as a three-column grid, filtered by a row of radio-button tabs, and
 * drives it from a view model scoped to the gallery navigation graph. A tap on a tab clears the
 * adapter and hands the chosen CompiledEffectFilter to the view model. The view model answers
 * through effectFilter, which checks the matching button with the listener detached and scrolls
 * the selector, and through effectsGalleryList, which fills the adapter. Tapping an effect opens
 * the horizontal gallery with a SelectionFilter taken from whichever button is checked at that
 * moment. The adapter and radio listener are built in onCreateView before onViewCreated uses them,
 * and are released in clearViewReferences.
 */
package com.android.app.ui.view.gallery

import com.android.app.ui.view.base.BaseFragment
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.RadioGroup.OnCheckedChangeListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.app.entity.HandDrawingEnabledState
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CompiledEffectFilter
import com.android.app.ui.ext.updateDevice
import com.android.app.ui.model.DebugInfoModel
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.createeffect.CreateEffectActivity
import com.android.app.ui.view.dialog.DebugInfoDialogFragment
import com.android.app.ui.view.dialog.Dialogs
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.gallery.detail.SelectionFilter
import com.android.app.utils.TUtilsKt
import com.dorvonix.R
import com.dorvonix.databinding.FragmentGalleryBinding
import com.dorvonix.entities.playlist.PlaylistAvailability
import com.dorvonix.ext.ActivityExt
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.navigation.GalleryNavigationRoute
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class GalleryFragment : Hilt_GalleryFragment<FragmentGalleryBinding>() {

    /**
     * Holds the title dialog currently shown by showActionDialog, so a newer dialog can dismiss
     * the older one first; its OK button sets this back to null.
     */
    private var actionDialog: TitleDialogFragment? = null
    /**
     * Scoped to the navigation_gallery graph, so the view model outlives this fragment's view, and
     * each new view registers its observers again in onViewCreated.
     */
    private val viewModel: GalleryViewModel by hiltNavGraphViewModels(R.id.navigation_gallery)

    private var mCompilationDebugInfo: DebugInfoDialogFragment? = null
    /**
     * Created only when a ShowLoader arrives and set to null on HideLoader, so an UpdateLoader
     * that comes with no dialog open does nothing through the safe call.
     */
    private var mCompileProgressDialog: ProgressDialogFragment? = null
    private var mDownloadProgressDialog: ProgressDialogFragment? = null
    private var mUpdateFirmwareProgress: ProgressDialogFragment? = null
    /**
     * Created with an empty list in onCreateView and set to null in clearViewReferences; every use
     * goes through a safe call, so callbacks that arrive after the view is torn down do nothing.
     */
    private var galleryAdapter: GalleryAdapter? = null

    /**
     * Kept as a field so the effectFilter observer can detach it around a programmatic check and
     * attach the same instance again.
     */
    private var radioListener: OnCheckedChangeListener? = null
    private var webAppPopup: WarningActionDialogFragment? = null
    /**
     * The last provider added to the toolbar, kept so it can be removed before a replacement for a
     * new device is added, which leaves one provider at a time.
     */
    private var menuProvider: MenuProvider? = null

    /**
     * Captures the device passed in at build time, so the wizard item checks the LED count of that
     * snapshot. A device with numberOfLeds 0 gets the zero-LED popup, while a null device or any
     * nonzero count opens effect creation.
     */
    private fun getMenuProvider(device: DorvonixDeviceEntity?) =
        object : MenuProvider {
            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater,
            ) {
                // Clearing first keeps repeated onCreateMenu calls from stacking duplicate gallery
                // items.
                menu.clear()
                menuInflater.inflate(R.menu.menu_gallery, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                when (menuItem.itemId) {
                    R.id.menu_fx_wizard -> {
                        if (device != null && device.numberOfLeds == 0) {
                            Dialogs.showPopup0Leds(requireContext(), childFragmentManager)
                        } else {
                            viewModel.openCreateEffect()
                        }
                        // Returning true marks the wizard item as handled; any other id returns
                        // false, so it is left to other menu handlers.
                        true
                    }

                    else -> false
                }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Built here so it exists before onViewCreated attaches it to effectsList.
        galleryAdapter = GalleryAdapter(ArrayList())
        // Clears the adapter first so the previous tab's items vanish while the new filter loads,
        // then maps the checked id to a filter; an unknown id becomes UNDEFINED.
        radioListener =
            OnCheckedChangeListener { _: RadioGroup?, i: Int ->
                galleryAdapter?.clear()
                val compiledEffectFilter = when (i) {
                    R.id.btn_art -> CompiledEffectFilter.ART
                    R.id.btn_art_8 -> CompiledEffectFilter.ART8x8
                    R.id.btn_art_16 -> CompiledEffectFilter.ART16x16
                    R.id.btn_art_24 -> CompiledEffectFilter.ART24x24
                    R.id.btn_art_32 -> CompiledEffectFilter.ART32x32
                    R.id.btn_ambiance -> CompiledEffectFilter.AMBIENCE
                    R.id.btn_my_effects -> CompiledEffectFilter.MY_EFFECTS
                    R.id.btn_favourite -> CompiledEffectFilter.FAVORITES
                    R.id.btn_gallery -> CompiledEffectFilter.ALL
                    else -> CompiledEffectFilter.UNDEFINED
                }

                // The result comes back through effectFilter, whose observer re-checks the button
                // with this listener detached, so the two do not call each other in a loop.
                viewModel.updateSelectedTab(compiledEffectFilter, true)
            }

        return view
    }

    override fun onPause() {
        // Cancels effect compilation before the fragment pauses, so compile work does not go on
        // while the screen is not in front.
        viewModel.cancelCompileJob()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Checks for a device change before startGallery runs on every resume.
        viewModel.invalidateIfDeviceChanged()
        observeFlow()
        viewModel.startGallery()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both progress dialogs are created anew for each view with their fixed messages.
        mDownloadProgressDialog = ProgressDialogFragment.newInstance(getString(R.string.global_downloading_effects))
        mUpdateFirmwareProgress = ProgressDialogFragment.newInstance(getString(R.string.update_firmware_progress))
        // The debug dialog's OK button only dismisses it; the effectsCompilationDebugInfo observer
        // decides when it is shown or hidden.
        mCompilationDebugInfo =
            DebugInfoDialogFragment
                .newInstance()
                .setPositiveButton(getString(R.string.global_ok)) {
                    it.dismiss()
                }

        // On each device emission, updates the toolbar and replaces the menu provider with one
        // that captures the new device. It is bound to viewLifecycleOwner at RESUMED, so the menu
        // shows only while resumed and is removed when the view is destroyed.
        viewModel.isDeviceConnectedLivedata.observe(viewLifecycleOwner) { (summary, _, device) ->
            binding.toolbarView.updateDevice(summary, device)
            menuProvider?.let { binding.toolbarView.toolbarWidget.removeMenuProvider(it) }
            val provider = getMenuProvider(device)
            menuProvider = provider
            binding.toolbarView.toolbarWidget.addMenuProvider(
                provider,
                viewLifecycleOwner,
                Lifecycle.State.RESUMED,
            )
        }

        binding.run {
            effectsList.let {
                // Three columns, laid out top to bottom, not reversed.
                it.layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
                // Declares that changes to the adapter's contents do not change the RecyclerView's
                // own size.
                it.setHasFixedSize(true)
                it.adapter = galleryAdapter
            }

            btnArt8.text = "8x8"
            btnArt16.text = "16x16"
            btnArt24.text = "24x24"
            btnArt32.text = "32x32"
            // The listener is attached only after the labels are set, so setting them raises no
            // tab change.
            selector.setOnCheckedChangeListener(radioListener)

            // A true value resets the tab to UNDEFINED before selectTab; with false, selectTab
            // runs with the current tab.
            viewModel.isGalleryChanged.observe(viewLifecycleOwner) { changed: Boolean ->
                if (changed) {
                    viewModel.updateSelectedTab(CompiledEffectFilter.UNDEFINED, true)
                }
                viewModel.selectTab()
            }

            // The ambiance tab is hidden only for the RBW LED profile and shown for every other
            // profile.
            viewModel.selectedDevice.observe(viewLifecycleOwner) { led ->
                if (led.ledProfile == Led.Profile.RBW) {
                    btnAmbiance.visibility = View.GONE
                } else {
                    btnAmbiance.visibility = View.VISIBLE
                }
            }

            // A 2D layout shows all five art tabs and any other layout hides them; these widths
            // later feed the selector scroll offset.
            viewModel.selectedDeviceLayout
                .observe(viewLifecycleOwner) { layout ->
                    val isLayout2D = layout.is2D()
                    btnArt.visibility = if (isLayout2D) View.VISIBLE else View.GONE
                    btnArt8.visibility = if (layout.is2D()) View.VISIBLE else View.GONE
                    btnArt16.visibility = if (layout.is2D()) View.VISIBLE else View.GONE
                    btnArt24.visibility = if (layout.is2D()) View.VISIBLE else View.GONE
                    btnArt32.visibility = if (layout.is2D()) View.VISIBLE else View.GONE
                }

            // Tapping the navigation icon always calls handlePlaylistClick;
            // setPlaylistButtonEnabled swaps only the icon, not this listener.
            toolbarView.toolbarWidget.setNavigationOnClickListener {
                viewModel.handlePlaylistClick()
            }

            viewModel.loadAnimationResult.observe(viewLifecycleOwner) { result ->
                Timber.tag(TAG).d("loadAnimationResult")
                // All nine tabs are enabled or disabled together, so no tab can be switched while
                // a load is blocked.
                btnGallery.isEnabled = result.enabled
                btnFavourite.isEnabled = result.enabled
                btnAmbiance.isEnabled = result.enabled
                btnMyEffects.isEnabled = result.enabled
                btnArt.isEnabled = result.enabled
                btnArt8.isEnabled = result.enabled
                btnArt16.isEnabled = result.enabled
                btnArt24.isEnabled = result.enabled
                btnArt32.isEnabled = result.enabled
                // An empty-result message shows only for FAVORITES and MY_EFFECTS; an empty result
                // under any other filter, or a null emptyEffect, hides the message.
                if (result.emptyEffect == true) {
                    when (result.compiledEffectFilter) {
                        CompiledEffectFilter.FAVORITES -> {
                            noEffectsResult.text = getString(R.string.no_favorite_effects)
                            noEffectsResult.visibility = View.VISIBLE
                        }

                        CompiledEffectFilter.MY_EFFECTS -> {
                            noEffectsResult.text = getString(R.string.gallery_filters_by_user_empty)
                            noEffectsResult.visibility = View.VISIBLE
                        }

                        else -> noEffectsResult.visibility = View.GONE
                    }
                } else {
                    noEffectsResult.visibility = View.GONE
                }
                // Asks the host activity to rebuild its options menu after each load result.
                activity?.invalidateOptionsMenu()
            }

            viewModel.effectsGalleryList.observe(viewLifecycleOwner) { (effects, device) ->
                galleryAdapter?.let { adapter ->
                    Timber.tag("JIT").d("  viewModel.effectsGalleryList ${effects.size}")
                    // toMutableList hands the adapter a new list rather than the instance held by
                    // the view model.
                    adapter.submitList(effects.toMutableList())
                    // The click action is set again on each emission so it captures the device
                    // from that emission for the zero-LED check.
                    galleryAdapter?.setAction {
                        if (device != null && device.numberOfLeds == 0) {
                            Dialogs.showPopup0Leds(requireContext(), childFragmentManager)
                        } else {
                            Timber.tag(TAG).d("open ${it.item.title} ${it.item.compiledUuid}")
                            // Reads the checked buttons in this order at click time, and the first
                            // checked one wins; if none of the listed buttons is checked, this
                            // falls back to all.
                            val filter = when {
                                btnFavourite.isChecked -> SelectionFilter.favorites
                                btnAmbiance.isChecked -> SelectionFilter.ambience
                                btnMyEffects.isChecked -> SelectionFilter.myEffects
                                btnArt.isChecked -> SelectionFilter.art
                                btnArt8.isChecked -> SelectionFilter.art8x8
                                btnArt16.isChecked -> SelectionFilter.art16x16
                                btnArt24.isChecked -> SelectionFilter.art24x24
                                btnArt32.isChecked -> SelectionFilter.art32x32
                                else -> SelectionFilter.all
                            }
                            // Navigates by the item's sourceUUID together with the filter, so the
                            // detail screen can page within the same selection.
                            val action = GalleryFragmentDirections.actionToHorizontalGalleryFragment(it.item.sourceUUID, filter)
                            findNavController().navigate(action)
                        }
                    }
                }
            }

            viewModel.compileEffectsLoading.observe(viewLifecycleOwner) { action ->
                when (action) {
                    is ShowLoader -> showLoaderCompileProgressDialog()

                    is UpdateLoader -> {
                        mCompileProgressDialog?.setProgress(action.progress)
                    }

                    is HideLoader -> {
                        // Setting the field to null lets the next ShowLoader create a fresh dialog
                        // in showLoaderCompileProgressDialog.
                        mCompileProgressDialog?.safeDismiss()
                        mCompileProgressDialog = null
                    }
                }
            }

            viewModel.effectsCompilationDebugInfo.observe(viewLifecycleOwner) { model: DebugInfoModel ->
                model.showDialog?.let { show -> if (show) mCompilationDebugInfo?.showSafeDialog(activity, childFragmentManager) else mCompilationDebugInfo?.hideDialog() }
                model.title?.let { mCompilationDebugInfo?.setTitle(it) }
                model.message?.let { mCompilationDebugInfo?.setMessage(it) }
                model.progress?.let { mCompilationDebugInfo?.setProgress(it.toInt()) }
                model.list?.let { mCompilationDebugInfo?.setList(it) }
            }

            viewModel.keepScreenOnWhileLoading.observe(viewLifecycleOwner) { keepScreenOn ->
                binding.root.keepScreenOn = keepScreenOn
            }

            viewModel.effectFilter.observe(viewLifecycleOwner) { (_, filter, enabled) ->
                Timber.tag(TAG).d("TEST_PERF >> galleryFrg >> effectFilter >> tab:$filter")
                // UNDEFINED emissions are skipped entirely, so the when below never reaches its
                // UNDEFINED branch.
                if (filter == CompiledEffectFilter.UNDEFINED) return@observe
                // When enabled is false, nothing but the log line runs, and the tab row keeps its
                // current selection.
                if (enabled) {
                    // Detaching the listener keeps this programmatic check from clearing the
                    // adapter and sending the same filter back to the view model.
                    binding.selector.setOnCheckedChangeListener(null)

                    binding.selector.check(
                        when (filter) {
                            CompiledEffectFilter.ALL -> R.id.btn_gallery
                            CompiledEffectFilter.ART -> R.id.btn_art
                            CompiledEffectFilter.ART8x8 -> R.id.btn_art_8
                            CompiledEffectFilter.ART16x16 -> R.id.btn_art_16
                            CompiledEffectFilter.ART24x24 -> R.id.btn_art_24
                            CompiledEffectFilter.ART32x32 -> R.id.btn_art_32
                            CompiledEffectFilter.AMBIENCE -> R.id.btn_ambiance
                            CompiledEffectFilter.MY_EFFECTS -> R.id.btn_my_effects
                            CompiledEffectFilter.FAVORITES -> R.id.btn_favourite
                            // Throws IllegalStateException; the early return above already filters
                            // out this value.
                            CompiledEffectFilter.UNDEFINED -> error("Filter cannot be UNDEFINED at this point")
                        },
                    )

                    binding.selector.setOnCheckedChangeListener(radioListener)
                    // fix scroll list to checked position
                    val paddingSpace = TUtilsKt.convertDpToPixel(12f, view.context).toInt()
                    // Adds the widths of the favourite, ambiance and my-effects tabs plus three
                    // gaps. With widths 100, 120 and 110 and a 30px gap, this gives 330 + 90 =
                    // 420.
                    val initialSpace = binding.run { btnFavourite.width + btnAmbiance.width + btnMyEffects.width } + (paddingSpace * 3)

                    // Each tab further along adds one more gap and one more button width. With
                    // initialSpace 420, a 30px gap, btnArt24 80 and btnArt32 90, btn_art_24 gives
                    // 420 + 30 + 80 + 90 = 620.
                    val scrollPos =
                        when (binding.selector.checkedRadioButtonId) {
                            R.id.btn_art_32 -> initialSpace + binding.btnArt32.width
                            R.id.btn_art_24 -> initialSpace + paddingSpace + binding.btnArt24.width + binding.btnArt32.width
                            R.id.btn_art_16 -> initialSpace + paddingSpace * 2 + binding.btnArt16.width + binding.btnArt24.width + binding.btnArt32.width
                            R.id.btn_art_8 -> initialSpace + paddingSpace * 3 + binding.btnArt8.width + binding.btnArt16.width + binding.btnArt24.width + binding.btnArt32.width
                            R.id.btn_art -> initialSpace + paddingSpace * 4 + binding.btnArt.width + binding.btnArt8.width + binding.btnArt16.width + binding.btnArt24.width + binding.btnArt32.width
                            R.id.btn_gallery -> {
                                // With three children or fewer, only the gallery tab's width is
                                // added; otherwise every art tab width and five gaps are added
                                // too.
                                if (binding.selector.children.toList().size <= 3) {
                                    initialSpace + binding.btnGallery.width
                                } else {
                                    initialSpace + paddingSpace * 5 + binding.btnGallery.width + binding.btnArt.width + binding.btnArt8.width + binding.btnArt16.width + binding.btnArt24.width + binding.btnArt32.width
                                }
                            }
                            else -> initialSpace
                        }

                    // The offset is passed as the y coordinate, and x stays 0.
                    binding.selectorContainer.smoothScrollTo(0, scrollPos)
                }
                Timber.tag(TAG).d("effectFilter: $filter")
            }

            viewModel.handDrawingEnabled.observe(viewLifecycleOwner) {
                // ENABLED goes straight to hand drawing. DISABLED_SYNC shows the group message
                // with "sync" as its argument, and any other state shows the generic disabled
                // message.
                if (it == HandDrawingEnabledState.ENABLED) {
                    viewModel.goToHandDrawing()
                } else {
                    val disabledText = if (it == HandDrawingEnabledState.DISABLED_SYNC) {
                        getString(R.string.hand_drawing_disabled_group, "sync")
                    } else {
                        getString(R.string.hand_drawing_disabled)
                    }
                    TitleDialogFragment.newInstance(
                        message = disabledText,
                    ).setPositiveButton(getString(R.string.global_ok)) {
                        it.dismiss()
                    }.showDialog(childFragmentManager)
                }
            }
        }

        // Runs last, once the views and adapter are in place; its collectors run in the view
        // lifecycle scope, so they are cancelled when the view is destroyed.
        setupObservers()
    }

    /**
     * Called on each resume but only writes a log line.
     */
    private fun observeFlow() {
        Timber.tag(TAG).d("observeFlow")
    }

    /**
     * The Available state shows the normal icon and any other availability shows the disabled
     * icon.
     */
    private fun setPlaylistButtonEnabled(enabled: Boolean) {
        val iconRes = if (enabled) R.drawable.ic_playlist else R.drawable.ic_playlist_disabled
        binding.toolbarView.toolbarWidget.setNavigationIcon(iconRes)
    }

    private fun setupObservers() {
        // Navigation Events
        viewLifecycleOwner.lifecycleScope.launch {
            // GotoFxWizard starts the wizard through fxWizardLauncher with the event's
            // openHandDrawing flag; if the fragment has no activity, the event is dropped.
            viewModel.navigationState.collect { event ->
                when (event) {
                    is GalleryNavigationRoute.GotoFxWizard -> {
                        activity?.let {
                            fxWizardLauncher.launch(CreateEffectActivity.getCallingIntent(it, event.openHandDrawing))
                        }
                    }

                    is GalleryNavigationRoute.GotoPlaylist -> {
                        findNavController().navigate(GalleryFragmentDirections.actionToPlaylistFragment())
                    }

                    is GalleryNavigationRoute.GotoWebApp -> {
                        // Opens the event's URL through the ActivityExt helper only while an
                        // activity is attached.
                        activity?.let { with(ActivityExt) { it.openBrowser(event.url) } }
                    }

                    else -> {
                        // Nothing to do
                    }
                }
            }
        }

        // Playlist Availability State
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an update still being applied when a newer availability arrives.
            viewModel.playlistAvailable.collectLatest { availability ->
                setPlaylistButtonEnabled(availability is PlaylistAvailability.Available)
            }
        }

        // Dialog Actions
        viewLifecycleOwner.lifecycleScope.launch {
            // Only dialog data with open set to true is shown; other emissions are ignored.
            viewModel.dialogState.collectLatest { dialog ->
                if (dialog.open) {
                    showActionDialog(dialog)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.launchFxWizard.collectLatest {
                // Starts the wizard without the hand-drawing flag; requireActivity throws if the
                // fragment is detached at that point.
                fxWizardLauncher.launch(CreateEffectActivity.getCallingIntent(requireActivity()))
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Empties the grid whenever the view model asks, independently of any tab change.
            viewModel.clearData.collectLatest {
                galleryAdapter?.clear()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showWebAppPopup.collectLatest {
                // Each emission builds a new popup. Both buttons dismiss it, clear the field and
                // report the choice to closePopup, true for open and false for ignore.
                webAppPopup =
                    WarningActionDialogFragment
                        .newInstance(
                            title = getString(R.string.web_app_popup_title),
                            message = getString(R.string.web_app_popup_message),
                        ).setPositiveButton(text = getString(R.string.web_app_cta_open)) {
                            webAppPopup?.safeDismiss()
                            webAppPopup = null
                            viewModel.closePopup(true)
                        }.setNegativeButton(text = getString(R.string.global_ignore)) {
                            webAppPopup?.safeDismiss()
                            webAppPopup = null
                            viewModel.closePopup(false)
                        }
                webAppPopup?.showSafeDialog(activity, childFragmentManager)
            }
        }
    }

    /**
     * Inflates without attaching to the container, leaving attachment to the fragment framework.
     */
    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentGalleryBinding.inflate(inflater, container, false)

    /**
     * Drops the dialogs, adapter and listener, so stale view-bound objects are not kept beyond the
     * view's lifetime.
     */
    override fun clearViewReferences() {
        mCompileProgressDialog = null
        mDownloadProgressDialog = null
        mUpdateFirmwareProgress = null
        mCompilationDebugInfo = null
        galleryAdapter = null
        radioListener = null
    }

    private fun showActionDialog(dialogData: ActionDialogData) {
        // Returns without showing anything when the fragment has no activity, and dismisses any
        // earlier dialog before replacing it.
        val activity = activity ?: return
        actionDialog?.safeDismiss()
        actionDialog =
            TitleDialogFragment
                .newInstance(
                    title = dialogData.title,
                    message = dialogData.message ?: "",
                ).setPositiveButton(getString(R.string.global_ok)) {
                    it.dismiss()
                    actionDialog = null
                }
        actionDialog?.showSafeDialog(activity, childFragmentManager)
    }

    private fun showLoaderCompileProgressDialog() {
        // A new dialog is made for each ShowLoader and is shown under the tag
        // ProgressDialogFragment.
        mCompileProgressDialog = ProgressDialogFragment.newInstance(getString(R.string.global_generating_effects))
        mCompileProgressDialog?.showSafeDialog(activity, childFragmentManager, "ProgressDialogFragment")
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, as the Activity Result API requires before the fragment is created.
     */
    private val fxWizardLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK asks for a review; a cancelled or any other result code, or a
                // missing activity, ends the callback.
                viewModel.requestReview(activity ?: return@registerForActivityResult)
            }
        }

    companion object Companion {
        /**
         * Tag used for this fragment's Timber logs.
         */
        private const val TAG = "GalleryFragment"
    }
}
