/*
 * Shows the online effect store as a looping ViewPager2 carousel and lets the user download the
 * visible effect and compile it into the gallery. When mainViewModel reports internet,
 * cloudViewModel loads the store list, which fills the pager. Each page selection re-checks
 * whether that effect's file already exists and sets the download button accordingly. A click
 * downloads or copies the effect, the result is compiled through the nav-graph GalleryViewModel,
 * and compileCompleted then triggers a success dialog that can open the horizontal gallery;
 * selectedEffect carries the downloaded entity between these steps.
 */
package com.brilalia.com.presentation.ui.features.gallery.onlinstore

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.dorvonix.R
import com.dorvonix.architecture.network.bean.Type
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.databinding.FragmentOnlineStoreBinding
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.FileUtils
import com.brilalia.com.domain.entity.OnlineStoreEffectEntity
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.UpdateLoader
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.ui.features.gallery.GalleryViewModel
import com.brilalia.com.presentation.ui.features.gallery.detail.HorizontalGalleryViewModel
import com.brilalia.com.presentation.ui.features.main.MainViewModel
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class OnlineStoreFragment : Hilt_OnlineStoreFragment() {

    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to the navigation_gallery_tab graph, so this instance is shared with other fragments
     * in that graph and outlives this fragment's view, keeping selectedOnlineStorePage and the
     * compile state.
     */
    internal val viewModel: GalleryViewModel by hiltNavGraphViewModels(R.id.navigation_gallery_tab)
    private val cloudViewModel: CloudViewModel by viewModels()

    private var _binding: FragmentOnlineStoreBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Resolved on first access, using the context at that moment; the result, null included, is
     * kept for the fragment's lifetime.
     */
    val dorvonixDevice: DorvonixDevice? by lazy {
        DeviceManager.getInstance().getDorvonixDevice(context)
    }

    private val mProgressDialog: ProgressDialogFragment by lazy {
        ProgressDialogFragment.newInstance(getString(R.string.global_generating_effects))
    }

    /**
     * Created eagerly with no message and shown only while the store list is loading.
     */
    private val mMuteProgressDialog: ProgressDialogFragment = ProgressDialogFragment.newInstance()

    private var selectedEffect: OnlineStoreEffectEntity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentOnlineStoreBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        // Starts disabled and dimmed; only checkCurrentItemIsDownloaded enables it once a page is
        // selected.
        binding.downloadButton.isEnabled = false
        binding.downloadButton.alpha = 0.5F

        // The view model outlives the view, so this clears a leftover true; the observer below
        // then receives false, which hides the dialog without repeating the success message.
        viewModel.compileCompleted.value = false

        val mainMenuActivity = requireActivity() as MainMenuActivity
        mainMenuActivity.showBackButton()
        mainMenuActivity.showClassicToolbar()
        BottomNavigationManager.hideBottomNavigation(mainMenuActivity)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mMuteProgressDialog.showDialog(childFragmentManager)
        binding.pager.setPageTransformer(CarouselEffectTransformer())

        viewModel.compileCompleted.observe(
            viewLifecycleOwner
        ) {
            // Runs for every value, including the false set in onCreateView that is delivered as
            // soon as observation starts.
            mProgressDialog.hideDialog()
            if (it) {
                showDownloadSuccessMessage()
            }
        }

        // HideLoader is ignored here because the compileCompleted observer hides the progress
        // dialog.
        viewModel.compileEffectsLoading.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ShowLoader -> mProgressDialog.showDialog(childFragmentManager)
                is UpdateLoader -> mProgressDialog.progress =
                    action.progress
                is HideLoader -> {}
            }
        }

        binding.downloadButton.setOnClickListener {
            // The device and strip checks come first, so a missing device produces a warning
            // rather than a progress dialog.
            if (dorvonixDevice == null || DevicesManager.getInstance().realDeviceList.isEmpty()) {
                alertWarningDevice()
                return@setOnClickListener
            }
            mProgressDialog.showDialog(childFragmentManager)
            binding.downloadButton.isEnabled = false
            binding.downloadButton.alpha = 0.5F
            val effect = getOnlineAdaper()?.getCurrentItem(binding.pager.currentItem)
            if (effect == null) return@setOnClickListener
            // A JS effect with a non-blank content URL is fetched through downloadEffect; every
            // other effect goes to copyEffect.
            if (effect.type == Type.JS && effect.contentUrl.isNotBlank()) {
                cloudViewModel.downloadEffect(effect)
            } else {
                cloudViewModel.copyEffect(effect)
            }
        }

        // A null result means the download or copy failed; otherwise the entity is kept for the
        // success dialog and its uuid is compiled.
        cloudViewModel.downloadCompleted.observe(viewLifecycleOwner) {
            if (it == null) {
                showDownloadedErrorMessage()
                mProgressDialog.hideDialog()
            } else {
                selectedEffect = it
                compileAndFinish(it.uuid)
            }
        }

        // A fresh store fetch happens each time true is emitted; false hides the loading dialog
        // and shows an offline warning instead.
        mainViewModel.internetAvailable.observe(viewLifecycleOwner) {
            if (it) {
                cloudViewModel.getOnlineStore()
            } else {
                mMuteProgressDialog.hideDialog()
                val title = getString(R.string.warning)
                val message = resources.getString(R.string.store_offline_error)
                val dialog = TitleDialogFragment.newInstance(
                    title = title,
                    message = message
                ).setPositiveButton(getString(R.string.global_ok)) { dialog -> dialog.dismiss() }
                dialog.showDialog(childFragmentManager)
            }
        }

        cloudViewModel.onlineStoreEffects.observe(
            viewLifecycleOwner
        ) { value ->
            mMuteProgressDialog.hideDialog()
            val pagerView = binding.pager
            // Turning off clipping lets neighbouring pages draw beside the current one, and
            // offscreenPageLimit 2 keeps two pages on each side laid out for the carousel
            // transformer.
            pagerView.isClipToPadding = false
            pagerView.clipChildren = false
            pagerView.offscreenPageLimit = 2
            pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Only acts when the pager is idle or being dragged, never while it is still
                    // settling after a fling.
                    if (state != ViewPager2.SCROLL_STATE_IDLE && state != ViewPager2.SCROLL_STATE_DRAGGING) return
                    val indexAdapter = binding.pager.adapter ?: return
                    // With a single item there is nothing to wrap around to.
                    if (indexAdapter.itemCount == 1) return

                    // Jump back from the pages at either end so the carousel appears to loop
                    if (pagerView.currentItem == 1) {
                        // Example with 10 items: landing on page 1 jumps to 7, and landing on page
                        // 8 jumps to 2, both without animation so the switch is not visible.
                        pagerView.setCurrentItem(indexAdapter.itemCount - 3, false)
                    } else if (pagerView.currentItem == indexAdapter.itemCount - 2) {
                        pagerView.setCurrentItem(2, false)
                    }
                }

                override fun onPageSelected(position: Int) {
                    // Saved in the nav-graph view model so the same page is restored the next time
                    // an adapter is set.
                    viewModel.selectedOnlineStorePage = position
                    checkCurrentItemIsDownloaded()
                }
            })

            pagerView.adapter = OnlineStorePagerAdapter(value)
            val pagerSize = binding.pager.adapter?.itemCount ?: 0
            // With more than one item the saved page is restored; otherwise the pager is placed on
            // 0.
            if (pagerSize > 1) pagerView.setCurrentItem(viewModel.selectedOnlineStorePage, false)
            else pagerView.setCurrentItem(0, false)
        }

        // Whenever a compile publishes a uuid, the horizontal gallery opens with that effect
        // preselected.
        viewModel.effectCompiledUuid.observe(
            viewLifecycleOwner
        ) { selectedEffect ->
            findNavController().navigate(
                R.id.action_global_horizontalGalleryFragment,
                bundleOf("arg_selected_effect_id" to selectedEffect.compiledUuid)
            )
        }
    }

    /**
     * Returns null before any store list has arrived, because the pager then has no
     * OnlineStorePagerAdapter.
     */
    private fun getOnlineAdaper(): OnlineStorePagerAdapter? = binding.pager.adapter as? OnlineStorePagerAdapter

    /**
     * The download button ends up enabled only when the current effect's file is absent from the
     * downloaded-effects folder.
     */
    internal fun checkCurrentItemIsDownloaded() {
        val effect = getOnlineAdaper()?.getCurrentItem(binding.pager.currentItem)
        when {
            effect?.type == Type.JS -> {
                // The file name comes from the URL's last segment with ".js" replaced by ".json",
                // so ".../fire.js" is looked up as "fire.json"; a URL with no path segment
                // disables the button.
                val filename = Uri.parse(effect.contentUrl).lastPathSegment?.replace(".js", ".json")
                if (filename == null) {
                    updateDownloadButton(false)
                } else {
                    val isNotDownloaded = File(FileUtils.getFolderDownloadedEffects(context), filename).exists().not()
                    updateDownloadButton(isNotDownloaded)
                }
            }
            // A non-JS effect is looked up as "<uuid>.json"; an effect with no uuid, or no effect
            // at all, disables the button.
            effect?.uuid?.isNotBlank() == true -> {
                val isNotDownloaded =
                    File(FileUtils.getFolderDownloadedEffects(context), "${effect.uuid}.json").exists().not()
                updateDownloadButton(isNotDownloaded)
            }
            else -> updateDownloadButton(false)
        }
    }

    private fun compileAndFinish(uuid: String) {
        // Re-checked first so the button reflects the newly stored file, then the gallery view
        // model compiles it under the same "<uuid>.json" name.
        checkCurrentItemIsDownloaded()
        viewModel.addEffect(EffectsGalleryModel.EffectType.DOWNLOADED, "${uuid}.json")
    }

    private fun updateDownloadButton(enabled: Boolean) {
        // While internet state is still unknown the button is left as it is.
        val isInternetAvailable = mainViewModel.internetAvailable.value ?:  return
        val alpha = 1.0f
        if(isInternetAvailable) {
            binding.downloadButton.isEnabled = enabled
            binding.downloadButton.alpha = if (!enabled) 0.5f else alpha
        } else {
            // Offline the button stays disabled but is drawn at full opacity, unlike the dimmed
            // disabled state used online.
            binding.downloadButton.isEnabled = false
            binding.downloadButton.alpha = alpha
        }
    }

    private fun alertWarningDevice() {
        val title = getString(R.string.no_strip_detected)
        val message = getString(R.string.warning_no_device)
        val dialog = TitleDialogFragment.newInstance(
            title = title,
            message = message
        ).setPositiveButton(getString(R.string.global_ok)) { dialog -> dialog.dismiss() }
        dialog.showDialog(childFragmentManager)
    }

    private fun showDownloadedErrorMessage() {
        val message = getString(R.string.store_download_error)
        val dialog = TitleDialogFragment.newInstance(
            message = message
        ).setPositiveButton(getString(R.string.global_ok)) { dialog ->
            updateDownloadButton(true)
            dialog.dismiss()
        }
        dialog.showDialog(childFragmentManager)
    }

    private fun showDownloadSuccessMessage() {
        val title = getString(R.string.online_store_download_success_title)
        val message = getString(R.string.online_store_download_success_message)
        val dialog = TitleDialogFragment.newInstance(
            title = title,
            message = message
        ).setPositiveButton(getString(R.string.online_store_download_success_play_now)) { dialog ->
            selectedEffect?.let { effect ->
                val model = viewModel.effectsGalleryList.value?.find { it.sourceUUID == effect.uuid }
                    ?: return@let
                // The current selection filter is passed along with the compiled id, unlike the
                // navigation triggered by effectCompiledUuid.
                findNavController().navigate(
                    R.id.action_global_horizontalGalleryFragment,
                    bundleOf(
                        "arg_selected_effect_id" to model.compiledUuid,
                        "arg_filter" to HorizontalGalleryViewModel.SelectionFilter.current,
                    )
                )
            }
            dialog.dismiss()
        }.setNegativeButton(getString(R.string.online_store_download_success_later)) { dialog -> dialog.dismiss() }
        dialog.showDialog(childFragmentManager)
    }
}
