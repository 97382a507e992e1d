/*
 * Shows a screen for linking or unlinking an Alexa account, with texts that follow the link state
 * the view model reports. The fragment observes LiveData streams from AccessoriesViewModel. The
 * button calls changeAlexaState, and the view model answers on one of these streams: open a URL in
 * another app, navigate to a web view, or show a confirmation or error dialog. Each open dialog is
 * kept in a field so a new one can dismiss the old one, and both fields are cleared when the
 * binding is released. The support action bar is hidden while the screen is resumed and shown
 * again on stop.
 */
package com.android.app.ui.view.controlcentre.accessories

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.android.app.entity.alexa.AccountLinkEntity
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.base.BaseFragmentV2
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.AccessoriesFragmentBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_AccessoriesFragment with BaseFragmentV2 as its superclass, so the binding
 * type argument passes through to the base.
 */
@AndroidEntryPoint(BaseFragmentV2::class)
class AccessoriesFragment : Hilt_AccessoriesFragment<AccessoriesFragmentBinding>() {

    private val accessoriesViewModel by viewModels<AccessoriesViewModel>()
    /**
     * Kept so showErrorDialog can dismiss an earlier error dialog before building another. It is
     * nulled when the user presses OK or the binding is released.
     */
    private var errorDialog: TitleDialogFragment? = null
    private var unlinkConfirmationDialog: TitleDialogFragment? = null

    /**
     * Dismissing any previous error dialog first leaves at most one on screen when errors repeat.
     * Pressing OK also pops this screen off the back stack.
     */
    private fun showErrorDialog(act: Activity) {
        errorDialog?.safeDismiss()
        val message = getString(R.string.alexa_generic_error)
        errorDialog = TitleDialogFragment.newInstance(
            message = message
        ).setPositiveButton(getString(R.string.global_ok)) {
            findNavController().popBackStack()
            it.dismiss()
            errorDialog = null
        }
        errorDialog?.showSafeDialog(act, childFragmentManager, "TitleDialogFragment")
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /**
     * The action bar is shown again before super.onStop, which undoes the hide done in onResume.
     */
    override fun onStop() {
        (activity as? AppCompatActivity)?.supportActionBar?.show()
        super.onStop()
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = AccessoriesFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every status other than LINKED falls into the link texts, so the same button then offers
        // linking instead of unlinking.
        accessoriesViewModel.alexaLinkingLiveData.observe(viewLifecycleOwner) { alexaState ->
            when (alexaState.accountLink.status) {
                AccountLinkEntity.AlexaLinkState.LINKED -> {
                    binding.title.text = getString(R.string.alexa_unlink_title)
                    binding.subtitle.text = getString(R.string.alexa_unlink_description)
                    binding.description.text = getString(R.string.alexa_unlink_confirmation_text)
                    binding.linkalexa.text = getString(R.string.alexa_unlink_title)
                }
                else -> {
                    binding.title.text = getString(R.string.alexa_link_title)
                    binding.subtitle.text = getString(R.string.alexa_link_description)
                    binding.description.text = getString(R.string.alexa_link_allow)
                    binding.linkalexa.text = getString(R.string.alexa_button_allow)
                }
            }
        }
        accessoriesViewModel.error.observe(viewLifecycleOwner) {
            activity?.let { showErrorDialog(it) }
        }
    
        // The URL opens in a new task, and then this screen is popped. The pop still runs when
        // context is null and nothing is opened.
        accessoriesViewModel.requestAlexaServiceUnlinkApp.observe(viewLifecycleOwner) { url ->
            context?.apply {
                Intent(Intent.ACTION_VIEW).also {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    it.data = Uri.parse(url)
                    startActivity(it)
                }
            }
            findNavController().popBackStack()
        }
    
        // Unlike the unlink path, no new-task flag is set. The screen is popped after the app is
        // launched.
        accessoriesViewModel.requestAlexaApp.observe(viewLifecycleOwner) { url ->
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            findNavController().popBackStack()
        }
    
        // This is the only outcome that keeps this screen on the back stack, so returning from the
        // web view comes back here.
        accessoriesViewModel.requestAlexaWebView.observe(viewLifecycleOwner) { url ->
            findNavController().navigateSafe(
                AccessoriesFragmentDirections.actionAccessoriesFragmentToAlexaWebViewFragment(
                    url
                )
            )
        }
        // A true value shows the unlink confirmation, whose OK pops the screen. A false value
        // reuses the generic error dialog.
        accessoriesViewModel.alexaActionConfirmed.observe(viewLifecycleOwner) { success ->
            activity?.let { act ->
                if (success) {
                    unlinkConfirmationDialog?.safeDismiss()
                    val message = getString(R.string.alexa_unlink_confirmation_description)
                    unlinkConfirmationDialog =
                        TitleDialogFragment.newInstance(
                            message = message
                        ).setPositiveButton(getString(R.string.global_ok)) {
                            findNavController().popBackStack()
                            it.dismiss()
                            unlinkConfirmationDialog = null
                        }
                    unlinkConfirmationDialog?.showSafeDialog(act, childFragmentManager, "TitleDialogFragment")
                } else {
                    showErrorDialog(act)
                }
            }
        }
        binding.apply {
            linkalexa.setOnClickListener {
                // The view model chooses link or unlink itself, and its result arrives through the
                // observers above.
                accessoriesViewModel.changeAlexaState()
            }
    
            cancel.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    
        // ShowLoader, UpdateLoader and HideLoader map onto the base class's progress dialog
        // helpers. The loader's progress value is passed as the percentage.
        accessoriesViewModel.progress.observe(viewLifecycleOwner) { loader ->
            when (loader) {
                is ShowLoader -> {
                    showProgressDialog(ProgressDialogFragment.newInstance())
                }
                is UpdateLoader -> {
                    updateProgressDialog(percentage = loader.progress)
                }
                is HideLoader -> {
                    dismissProgressDialog()
                }
            }
        }
    }

    /**
     * Dropping both dialog references lets a recreated view start with no stale dialog to dismiss.
     */
    override fun releaseBinding() {
        unlinkConfirmationDialog = null
        errorDialog = null
    }
}
