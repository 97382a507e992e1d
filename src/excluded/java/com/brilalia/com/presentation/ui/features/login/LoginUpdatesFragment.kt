/*
 * Shows the marketing-consent step of login and hands control back to LoginActivity when done. The
 * accept button asks the view model, shared with the activity, to store consent. Any posted
 * result, true or false, then calls onCompletion. The decline button calls onCompletion directly.
 * completeLiveData triggers goToFinish, loadingLiveData drives a progress dialog, and the bottom
 * message gets a tappable privacy-policy link.
 */
package com.brilalia.com.presentation.ui.features.login

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.dorvonix.R
import com.dorvonix.databinding.FragmentLoginUpdatesBinding
import com.dorvonix.gui.activity.LoginActivity
import com.brilalia.com.presentation.arch.HideLoader
import com.brilalia.com.presentation.arch.ShowLoader
import com.brilalia.com.presentation.arch.UpdateLoader
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class LoginUpdatesFragment : Hilt_LoginUpdatesFragment() {

    // viewModel
    private val viewModel: LoginViewModel by activityViewModels()

    // dialog
    private val mLoadingDialog: ProgressDialogFragment by lazy {
        ProgressDialogFragment.newInstance()
    }

    // viewBinding
    private var viewBinding: FragmentLoginUpdatesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = viewBinding!!

    // overrides

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentLoginUpdatesBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout observe LiveData.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance may still
        // be retained.
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.positiveButton.setOnClickListener {
            viewModel.updateMarketingConsent()
        }

        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not register duplicates.
        viewModel.updatedConsentLiveData.observe(viewLifecycleOwner) {
            Timber.d("Marketing consent = $it")
            // A failed update still finishes the flow, because false is posted too.
            viewModel.onCompletion()
        }

        binding.negativeButton.setOnClickListener { viewModel.onCompletion() }

        viewModel.completeLiveData.observe(viewLifecycleOwner) {
            (activity as? LoginActivity)?.goToFinish()
        }

        // loading
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ShowLoader -> {
                    mLoadingDialog.showDialog(childFragmentManager)
                }
                is UpdateLoader -> {
                    mLoadingDialog.setProgress(action.progress)
                }
                is HideLoader -> {
                    mLoadingDialog.hideDialog()
                }
            }
        }
        // clickable links
        with(binding.bottomMessage) {
            val privacyPolicy = getString(R.string.login_signup_privacy)
            val messageString = getString(R.string.marketing_newsletter_privacy, privacyPolicy)
            val html = SpannableString(messageString).apply {
                // The formatted message must contain the privacy text; otherwise indexOf returns
                // -1 and setSpan rejects the range. Only the first occurrence is linked.
                setSpan(
                    URLSpan("https://links.example/app-privacy"),
                    messageString.indexOf(privacyPolicy),
                    messageString.indexOf(privacyPolicy) + privacyPolicy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // SPANNABLE keeps the URLSpan attached to the text.
            setText(html, TextView.BufferType.SPANNABLE)
            // Without this movement method, taps on the URLSpan are not handled.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
