/*
 * Shows an online effects store inside a WebView and turns its install links into downloads
 * handled by a ViewModel scoped to the navigation graph. onViewCreated subscribes to that
 * ViewModel's LiveData. When dataLoadedLiveData fires, loadWebView first replays any stored page
 * history one page at a time and only then reveals the WebView. Each visited URL is stored back
 * through storeNewDestination, so the trail survives after the view is destroyed. Download results
 * go through compile progress to a success dialog, and a confirmed success leads through
 * effectLoaded to the detail gallery.
 */
package com.android.app.ui.view.gallery.explore

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.android.app.AlreadyPresentCompatibilityException
import com.android.app.DeviceCompatibilityException
import com.android.app.EffectCompatibilityException
import com.android.app.NoInternetConnectionException
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.base.BaseFragmentV2
import com.android.app.ui.view.dialog.Dialogs
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.gallery.detail.SelectionFilter
import com.android.app.ui.view.main.MainMenuActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentExploreBinding
import com.dorvonix.navigation.openChromeCustomTabs
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseFragmentV2::class)
class ExploreFragment : Hilt_ExploreFragment<FragmentExploreBinding>() {

    /**
     * The one info dialog currently shown; showInfoDialog dismisses it before showing another, so
     * at most one is tracked.
     */
    private var mInfoDialog: TitleDialogFragment? = null

    /**
     * Scoped to the navigation_explore graph, so the ViewModel and its stored web history outlive
     * this fragment's view while that graph stays on the back stack.
     */
    private val exploreViewModel: ExploreViewModel by hiltNavGraphViewModels(R.id.navigation_explore)

    /**
     * Starts disabled and is enabled only when the WebView reports it can go back; while enabled,
     * system back steps back through web pages instead of leaving the screen.
     */
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding.webView.goBack()
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_explore, menu)
        }

        // Close first disables backCallback so the dispatched back press skips web history and
        // reaches the next handler.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            R.id.menu_close -> {
                backCallback.isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * -1 means no replay is running; otherwise it is the index in the stored history of the page
     * being replayed.
     */
    var historyCount = -1

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExploreBinding =
        FragmentExploreBinding.inflate(inflater, container, false)

    /**
     * Drops the dialog reference along with the binding so a dismissed dialog is not kept past the
     * view.
     */
    override fun releaseBinding() {
        mInfoDialog = null
    }

    override fun onResume() {
        super.onResume()
        exploreViewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireActivity()) {
            // Sets hardware acceleration on the hosting activity's window; nothing in this
            // fragment clears it again.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
            // Tied to the view lifecycle, so the callback is removed with the view and cannot call
            // goBack on a released binding.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        }

        (activity as? MainMenuActivity)?.hideBottomNavigation()

        // Registered up to RESUMED, so the close item exists only while the fragment is resumed.
        binding.toolbarView.toolbarWidget.addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // Compile completion always closes the progress dialog, and the success dialog appears
        // only when the notice flag is set.
        exploreViewModel.compileCompleted.observe(viewLifecycleOwner) { (isNoticeNeeded, tid) ->
            dismissProgressDialog()
            if (isNoticeNeeded) {
                showDownloadSuccessMessage(tid)
            }
        }
        // HideLoader does nothing here because compileCompleted dismisses the dialog.
        exploreViewModel.compileEffectsLoading.observe(viewLifecycleOwner) { loadingAction ->
            when (loadingAction) {
                is ShowLoader -> {
                    showProgressDialog(
                        ProgressDialogFragment.newInstance(
                            getString(R.string.global_generating_effects)
                        )
                    )
                }
                is UpdateLoader -> updateProgressDialog(percentage = loadingAction.progress)
                is HideLoader -> {}
            }
        }
        // A downloaded effect is queued for compiling by its uuid plus ".json", so uuid "abc"
        // becomes "abc.json"; a null result ends the flow with the download error dialog.
        exploreViewModel.downloadCompleted.observe(viewLifecycleOwner) { effect ->
            if (effect != null) exploreViewModel.addEffect(effect.uuid + ".json")
            else {
                dismissProgressDialog()
                showDownloadedErrorMessage()
            }
        }
        // Compatibility errors get their specific message, missing internet its own warning, and
        // any other error the generic download failure.
        exploreViewModel.errorCaught.observe(viewLifecycleOwner) {
            when (it) {
                is EffectCompatibilityException -> showCompatibilityErrorMessage(it)
                is NoInternetConnectionException -> showNoInternetErrorMessage()
                else -> showDownloadedErrorMessage()
            }
        }
        // Any value other than ShowLoader closes the progress dialog.
        exploreViewModel.webViewLoaderLiveData.observe(viewLifecycleOwner) { flag ->
            if (flag is ShowLoader) showProgressDialog(ProgressDialogFragment.newInstance())
            else dismissProgressDialog()
        }
        // Each new data load shows the loader and rebuilds the WebView clients, so loadWebView
        // runs again on every emission.
        exploreViewModel.dataLoadedLiveData.observe(viewLifecycleOwner) {
            exploreViewModel.showWebViewLoader()
            loadWebView()
        }
        exploreViewModel.effectLoaded.observe(viewLifecycleOwner) { goToDetails(it) }

        // Stays hidden until onPageFinished ends the history replay, so intermediate replayed
        // pages are never seen.
        binding.webView.isVisible = false
    }

    //region loadWebView
    private fun loadWebView() {
        // get url webViewHistory list
        val webViewHistory = exploreViewModel.webViewHistory.toList()
        // The list was copied above, so resetting the stored history below does not change the
        // pages to replay.
        Timber.tag(TAG).d("TEST_WV_HISTORY >> $webViewHistory")

        // Local to this call, so the double-tap window starts fresh whenever loadWebView runs
        // again.
        var lastClickTime = 0L
        // Lets page media start without a tap.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = object : WebChromeClient() {

            // A 1×1 opaque black bitmap serves as the poster for videos, in place of whatever
            // WebView draws when this returns null.
            override fun getDefaultVideoPoster(): Bitmap? {
                val defaultVideoPoster = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
                Canvas(defaultVideoPoster).drawARGB(0xFF, 0, 0, 0)
                return defaultVideoPoster
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                view ?: return

                // Keeps system back in step with the page history after every navigation, replayed
                // pages included.
                backCallback.isEnabled = view.canGoBack()
                Timber.tag(TAG).d("doUpdateVisitedHistory -> canGoBack:${backCallback.isEnabled} from url:$url")

                // Records each visited URL so the trail can be replayed after the view is
                // recreated; blank or null URLs are skipped.
                if (!url.isNullOrBlank()) exploreViewModel.storeNewDestination(url)
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                view ?: return

                Timber.tag(TAG).d("onPageFinished -> $url")

                // The first replayed page drops any pages the kept WebView already held.
                if (historyCount == 0) {
                    view.clearHistory()
                    // After the history is cleared, back handling is normally disabled until a
                    // later page adds history again.
                    backCallback.isEnabled = view.canGoBack()
                }

                // replays the stored history one page at a time before showing the web view
                if (historyCount > -1 && historyCount < webViewHistory.size - 1) {
                    historyCount++
                    view.loadUrl(webViewHistory[historyCount])
                } else {
                    // Resetting to -1 ensures that later page loads by the user do not restart the
                    // replay.
                    historyCount = -1
                    exploreViewModel.hideWebViewLoader()
                    view.isVisible = true
                }

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Timber.tag(TAG).d("onPageStarted -> $url")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // When the user performs a click, we protect ourselves from double clicking a link
                Timber.tag(TAG).d("shouldOverrideUrlLoading -> ${request?.url}")
                val currentTime = System.currentTimeMillis()
                // A tapped request within 1000 ms of the last accepted tap is swallowed, so a click
                // at 0 ms and another at 600 ms loads once. Only taps reset the timer; redirects
                // and page-driven navigations pass through.
                val isTap = request?.hasGesture() == true &&
                    !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request?.isRedirect == true)
                if (isTap) {
                    // Returning true consumes the request, so the repeated tap loads nothing.
                    if (currentTime - lastClickTime < THRESHOLD_CLICK_TIME) return true
                    lastClickTime = System.currentTimeMillis()
                }

                request?.url?.let { uri ->
                    when {
                        uri.scheme == EXPLORE_SCHEME && uri.authority == EXPLORE_AUTHORITY -> {

                            uri.lastPathSegment?.let { uuid ->
                                Timber.tag(TAG).d("uuid:$uuid")
                                // Checks run in order: with no device, the user is warned and
                                // nothing is fetched; an effect already present gets the
                                // already-downloaded message; only otherwise is the effect
                                // requested.
                                when {
                                    exploreViewModel.isDeviceListEmpty() -> alertWarningDevice()
                                    exploreViewModel.checkEffectExists(uuid) == true -> showCompatibilityErrorMessage(
                                        exception = AlreadyPresentCompatibilityException()
                                    )
                                    else -> exploreViewModel.getEffect(uuid)
                                }
                                // Consumed, so the WebView never tries to load the custom scheme
                                // itself.
                                return true
                            }
                        }
                        // Links to the store's host, matched by authority regardless of scheme,
                        // open in a Custom Tab instead of the WebView.
                        uri.authority == DORVONIX_AUTHORITY -> {
                            activity?.openChromeCustomTabs(uri.toString())
                            return true
                        }
                        else -> return super.shouldOverrideUrlLoading(view, request)
                    }
                }
                // Reached when the request or its URL is null, or when an install link has no path
                // segment.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        // Replay starts at index 0 and clears the stored history, which doUpdateVisitedHistory
        // refills page by page as the replay runs.
        if (webViewHistory.isNotEmpty()) {
            historyCount = 0
            exploreViewModel.resetWebViewHistory()
            binding.webView.loadUrl(webViewHistory[historyCount])
        } else binding.webView.loadUrl(EXPLORE_WEB_URL)
    }
    //endregion

    //region messages
    fun alertWarningDevice() = with(
        TitleDialogFragment.newInstance(
            message = getString(R.string.warning_no_device),
            title = getString(R.string.no_strip_detected),
        ).setPositiveButton(getString(R.string.global_ok)) {
            // This handler leaves mInfoDialog set; the next showInfoDialog call dismisses and
            // replaces it.
            it.dismiss()
        }
    ) { showInfoDialog(this) }

    /**
     * The when has no else branch, so it compiles only if these two subclasses cover every
     * EffectCompatibilityException.
     */
    fun showCompatibilityErrorMessage(exception: EffectCompatibilityException) = with(
        TitleDialogFragment.newInstance(
            message = when (exception) {
                is DeviceCompatibilityException -> getString(R.string.store_effect_not_compatible)
                is AlreadyPresentCompatibilityException -> getString(R.string.store_effect_already_downloaded)
            }).setPositiveButton(getString(R.string.global_ok)) {
            it.dismiss()
            mInfoDialog = null
        }
    ) { showInfoDialog(this) }

    private fun showDownloadSuccessMessage(tid: DorvonixDeviceEntity?) = with(
        TitleDialogFragment.newInstance(
            message = getString(R.string.online_store_download_success_message),
            title = getString(R.string.online_store_download_success_title)
        ).setPositiveButton(getString(R.string.online_store_download_success_play_now)) {
            it.dismiss()
            mInfoDialog = null
            // A target device that reports zero LEDs gets a warning popup instead of the effect; a
            // null device falls through to loadEffect, whose effectLoaded result opens the details
            // screen.
            if (tid != null && tid.numberOfLeds == 0) Dialogs.showPopup0Leds(
                requireContext(),
                childFragmentManager
            )
            else exploreViewModel.loadEffect()
        }.setNegativeButton(getString(R.string.online_store_download_success_later)) {
            it.dismiss()
        }
    ) { showInfoDialog(this) }

    private fun showDownloadedErrorMessage() = with(
        TitleDialogFragment.newInstance(message = getString(R.string.store_download_error))
            .setPositiveButton(getString(R.string.global_ok)) {
                it.dismiss()
                mInfoDialog = null
            }
    ) { showInfoDialog(this) }

    private fun showNoInternetErrorMessage() {
        val mTitle = getString(R.string.warning)
        val mMessage = resources.getString(R.string.store_offline_error)

        with(
            TitleDialogFragment.newInstance(message = mMessage, title = mTitle)
                .setPositiveButton(getString(R.string.global_ok)) {
                    it.dismiss()
                    mInfoDialog = null
                }
        ) { showInfoDialog(this) }
    }
    //endregion

    //region show and hide dialog
    private fun showInfoDialog(infoDialog: TitleDialogFragment?) {
        activity?.apply {
            // The previous dialog is dismissed before the reference is replaced, so an older
            // dialog is never left open and untracked.
            mInfoDialog?.safeDismiss()

            mInfoDialog = infoDialog
            infoDialog?.showSafeDialog(
                this,
                childFragmentManager,
                "TitleDialogFragment"
            )
        }
    }
    //endregion

    private fun goToDetails(effect: GalleryEffectEntity) {
        // Opens the gallery at the downloaded effect's sourceUUID with the current selection
        // filter, keeping the bottom navigation hidden.
        findNavController().navigate(
            ExploreFragmentDirections.toHorizontalGalleryFragment(
                selectedEffectId = effect.sourceUUID,
                filter = SelectionFilter.current,
                showBottomNavigation = false
            )
        )
    }

    companion object {
        private const val TAG = "ExploreFragment"

        private const val EXPLORE_WEB_URL = "https://explore.store.example/"
        private const val EXPLORE_SCHEME = "effects"
        private const val EXPLORE_AUTHORITY = "install"
        private const val DORVONIX_AUTHORITY = "www.store.example"
        /**
         * Milliseconds within which a second tapped link is swallowed by shouldOverrideUrlLoading.
         */
        private const val THRESHOLD_CLICK_TIME = 1000L

        fun newInstance() = ExploreFragment()
    }
}
