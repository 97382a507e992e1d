/*
 * Shows effects in a three-column grid that the user can switch between all effects and favorites,
 * fed by two sources from GalleryViewModel: a whole list from `effectsGalleryList` and single
 * items streamed from `effectFlow`. The view model is scoped to the gallery navigation graph, so
 * its state is shared with the other destinations of that graph. `observeFlow` drops its old
 * subscription and subscribes again when the selector changes, the list is flagged as changed,
 * previews are deleted or a firmware update is confirmed. Tapping an item opens the horizontal
 * gallery at that effect, using the current filter. On every resume a firmware check may run for
 * the selected device and, once it succeeds, the gallery is reloaded.
 */
package com.brilalia.com.presentation.ui.features.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvonix.R
import com.dorvonix.core.manager.AppUpdateManager
import com.dorvonix.databinding.FragmentGalleryBinding
import com.dorvonix.extension.checkAndAskUpdateFirmware
import com.dorvonix.extension.throttleFirst
import com.dorvonix.gui.activity.MainMenuActivity
import com.brilalia.com.domain.repository.EffectsRepository
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.UpdateLoader
import com.brilalia.com.presentation.model.EffectsGalleryBaseModel
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.model.EffectsGalleryModelFrameBuffer
import com.brilalia.com.presentation.model.EffectsGalleryModelOpenGl
import com.brilalia.com.presentation.ui.ext.ItemAnimatorNoAnimation
import com.brilalia.com.presentation.ui.features.gallery.detail.HorizontalGalleryViewModel
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.contracts.ExperimentalContracts
import kotlin.jvm.JvmStatic

/**
 * Fragment that displays the effect gallery.
 *
 */
@AndroidEntryPoint
@ExperimentalUnsignedTypes
class EffectsGalleryFragment : Hilt_EffectsGalleryFragment(), LifecycleObserver {

    /**
     * Non-null only between `onCreateView` and `onDestroyView`; reading `binding` outside that
     * window throws a NullPointerException from the `!!`.
     */
    private var viewBinding: FragmentGalleryBinding? = null
    private val binding get() = viewBinding!!

    /**
     * Scoped to `navigation_gallery_tab`, so every fragment in that graph that asks for it gets
     * the same instance.
     */
    private val viewModel: GalleryViewModel by hiltNavGraphViewModels(R.id.navigation_gallery_tab)

    /**
     * Created on first use and then reused for every show, progress and hide event from
     * `compileEffectsLoading`.
     */
    private val mProgressDialog: ProgressDialogFragment by lazy {
        ProgressDialogFragment.newInstance(getString(R.string.global_generating_effects))
    }

    private val mUpdateFirmwareProgress: ProgressDialogFragment by lazy {
        ProgressDialogFragment.newInstance()
    }

    /**
     * Holds the LiveData that is being observed right now, so `observeFlow` can detach from it
     * before it makes a new one. Without this, each call would add one more observer, and every
     * item would be loaded once per observer.
     */
    private var effectLiveData: LiveData<*>? = null

    var effectsGalleryList: List<EffectsGalleryModel> = emptyList()
    /**
     * Belongs to the fragment, not the view, so the same adapter and its items are attached again
     * each time `onViewCreated` runs.
     */
    val galleryAdapter: GalleryAdapter<EffectsGalleryBaseModel> by lazy {
        GalleryAdapter(mutableListOf())
    }

    /**
     * Passes an item to the adapter only if its effect is in FAVORITES. The check is written once
     * per subtype because each branch needs the smart cast to reach `item`. Any other subtype is
     * dropped.
     */
    private fun loadeSealedIntoData(it: EffectsGalleryBaseModel) {
        when (it) {
            is EffectsGalleryModelFrameBuffer -> {
                if (viewModel.isEffectIn(EffectsRepository.CompiledFilter.FAVORITES, it.item)) {
                    galleryAdapter.loadItem(it)
                }
            }

            is EffectsGalleryModelOpenGl -> {
                if (viewModel.isEffectIn(EffectsRepository.CompiledFilter.FAVORITES, it.item)) {
                    galleryAdapter.loadItem(it)
                }
            }
        }
    }

    /**
     * Each emission is routed by the selector. Favorites shows the empty-state view when the view
     * model reports no favorites and loads only favorite items. Gallery hides that view and loads
     * every item. If neither button is checked, the emission is ignored.
     */
    private fun observeFlow() {
        // `asLiveData()` makes a new LiveData on each call, so the previous one must lose its
        // observers first.
        effectLiveData?.removeObservers(viewLifecycleOwner)
        viewModel.effectFlow.asLiveData().also { effectLiveData = it }.observe(viewLifecycleOwner) {
            if (binding.btnFavourite.isChecked) {
                binding.noFavorites.isVisible = viewModel.favoritesIsEmpty()
                loadeSealedIntoData(it)
            } else if (binding.btnGallery.isChecked) {
                binding.noFavorites.isVisible = false
                galleryAdapter.loadItem(it)
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------- ----------------------------------------------------------------------------------------------------------------------------------------------- Static

    companion object {
        @JvmStatic
        fun newInstance(): EffectsGalleryFragment {
            return EffectsGalleryFragment()
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------- ----------------------------------------------------------------------------------------------------------------------------------------------- Overriden methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentGalleryBinding.inflate(inflater, container, false)

        // Clears the force-recompile flag each time the view is created.
        AppUpdateManager.setForceRecompile(requireContext(), false)

        // Azioni a seconda dello stato dell'app 'Foreground', 'Background'
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the `addObserver` in `onCreateView`, so the process-lifecycle registration
        // lasts exactly as long as the view.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        // After this, any use of `binding` throws until the view is created again.
        viewBinding = null
    }

    @ExperimentalContracts
    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to the screen can start the firmware check again.
        checkFirmwareUpdate()
    }

    override fun onStart() {
        super.onStart()

        // The posted block runs after `onStart` has returned, and by then the fragment may already
        // be stopped. The state check skips subscribing if the lifecycle has dropped back to
        // CREATED.
        binding.root.post{
            viewModel.invalidateIfDeviceChanged()
            if(lifecycle.currentState != Lifecycle.State.CREATED)
                observeFlow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Effects list

        binding.effectsList.apply {
            // Three columns, scrolling vertically and not reversed.
            layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            hasFixedSize()
            // Turns off item animations, so items loaded one by one appear without change effects.
            itemAnimator = ItemAnimatorNoAnimation()
            adapter = galleryAdapter
        }

        // Until the view model reports the load animation as done, both buttons are disabled and
        // the selector has no listener. Once it is done, each selector change empties the adapter
        // and subscribes again, so the grid is rebuilt under the new filter.
        viewModel.loadAnimationCompleted.observe(viewLifecycleOwner) {
            binding.btnGallery.isEnabled = it
            binding.btnFavourite.isEnabled = it

            if (it) {
                binding.selector.setOnCheckedChangeListener { group, checkedId ->
                    galleryAdapter.clear()
                    observeFlow()
                }
            } else {
                binding.selector.setOnCheckedChangeListener(null)
            }
        }

        // Each new list is filtered to favorites when that button is checked, then wrapped by
        // type. Native effects become OpenGl models with null or false fields, and the others
        // become FrameBuffer models with an empty byte array and an empty list. For example, 5
        // effects with 2 favorites and Favorites checked gives 2 submitted items.
        viewModel.effectsGalleryList.observe(viewLifecycleOwner){
            galleryAdapter.submitList(it.filter {
                 if (binding.btnFavourite.isChecked) {
                     viewModel.isEffectIn(EffectsRepository.CompiledFilter.FAVORITES, it)
                 } else {
                     true
                 }
             }.map {
                 if (it.isNativeEffect) {
                     EffectsGalleryModelOpenGl(it, null, false, null)
                 } else {
                     EffectsGalleryModelFrameBuffer(it, ByteArray(0), emptyList())
                 }
             }.toMutableList())

             // The click action is set again on each list emission and wrapped by `throttleFirst`
             // with 1000 ms. It uses the activity's lifecycle scope while the fragment is attached
             // and the view's scope otherwise. Items of either subtype lead to their effect; any
             // other item does nothing.
             galleryAdapter.setAction(
                 throttleFirst(1000L, (activity?.lifecycleScope) ?: viewLifecycleOwner.lifecycleScope) { item ->
                     ((item as? EffectsGalleryModelFrameBuffer)?.item ?: (item as? EffectsGalleryModelOpenGl)?.item)?.let { effect ->
                         Timber.d("open ${effect.title} ${effect.compiledUuid}")

                         // Passes the effect's `compiledUuid` and a filter that matches the
                         // current selector, so the detail screen pages through the same set of
                         // effects.
                         findNavController().navigate(
                             R.id.action_global_horizontalGalleryFragment, bundleOf("arg_selected_effect_id" to effect.compiledUuid, "arg_filter" to if (binding.btnFavourite.isChecked) HorizontalGalleryViewModel.SelectionFilter.favorites else HorizontalGalleryViewModel.SelectionFilter.all))
                     }
                 }
             )
        }

        // All three states act on the same lazily created dialog.
        viewModel.compileEffectsLoading.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ShowLoader -> mProgressDialog.showDialog(childFragmentManager)
                is UpdateLoader -> mProgressDialog.setProgress(state.progress)
                is HideLoader -> mProgressDialog.hideDialog()
            }
        }

        // A list-change signal resubscribes to the flow, which reloads the items into the adapter.
        viewModel.notifyListChanged.observe(viewLifecycleOwner) {
            observeFlow()
        }

        // Deleted previews also trigger a resubscribe, so the items are loaded again.
        viewModel.previewsDeleted.observe(viewLifecycleOwner) {
            observeFlow()
        }

        // Called only after every observer above has been registered.
        viewModel.checkAndClearPreviews()
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------- ----------------------------------------------------------------------------------------------------------------------------------------------- Methods

    @ExperimentalContracts
    private fun checkFirmwareUpdate() {
        (activity as? MainMenuActivity)?.let { menuActivity ->
            viewModel.selectedDevice.value?.let { device ->
                device.checkAndAskUpdateFirmware(
                    activity, menuActivity,
                    { version ->
                        menuActivity.runOnUiThread {
                            // The device version is updated on the UI thread, and only when the
                            // callback returns a non-empty version.
                            if (!version.isNullOrEmpty())
                                viewModel.updateCurrentDevice(version)
                        }

                        // Runs in the fragment's lifecycle scope, so destroying the fragment
                        // cancels the wait and the dialog that follows.
                        lifecycleScope.launch {
                            menuActivity.showLoaderDialog(canBeHidden = false)

                            // Keeps a loader that cannot be dismissed on screen for a fixed 15000
                            // ms before the success message is shown.
                            delay(15000)

                            menuActivity.hideDialog()

                            val titleText = menuActivity.getString(R.string.update_firmware)
                            val bodyText = menuActivity.getString(R.string.update_firmware_ok)
                            val dialog = TitleDialogFragment.newInstance(title = titleText, message = bodyText)
                            val okText = menuActivity.getString(R.string.global_ok)

                            // Confirming repeats the selector-change sequence: clear the adapter,
                            // invalidate if the device changed, then subscribe again.
                            dialog.setPositiveButton(okText) {

                                galleryAdapter.clear()
                                viewModel.invalidateIfDeviceChanged()
                                observeFlow()

                                it.dismiss()
                            }.showDialogOnUi(menuActivity, childFragmentManager)
                        }
                    },
                    {
                        // On failure, the loader is hidden first, and the error dialog is shown
                        // only while the fragment is still attached to an activity.
                        menuActivity.hideDialog()

                        activity?.let { act ->
                            val title = act.getString(R.string.error)
                            val msg = act.getString(R.string.update_firmware_error)
                            val dialog = TitleDialogFragment.newInstance(title = title, message = msg)

                            val okText = act.getString(R.string.global_ok)
                            dialog.setPositiveButton(okText) {
                                it.dismiss()
                            }.showDialogOnUi(act, childFragmentManager)
                        }
                    },
                    showMessageAfterUpdate = true
                )
            }
        }
    }
}
