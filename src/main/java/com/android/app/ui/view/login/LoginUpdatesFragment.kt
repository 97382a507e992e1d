/*
 * Runs the marketing-consent step of the login flow. Both buttons only send the choice to the
 * activity-scoped LoginViewModel. The screen reacts to that view model's LiveData rather than to
 * the clicks: once updatedConsentLiveData emits, the activity moves to its finish step, and
 * loadingLiveData shows, updates or dismisses a progress dialog. A bottom message carries a
 * tappable privacy link.
 */
package com.android.app.ui.view.login

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.base.BaseFragmentV2
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.dorvonix.databinding.FragmentLoginUpdatesBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(BaseFragmentV2::class)
class LoginUpdatesFragment : Hilt_LoginUpdatesFragment<FragmentLoginUpdatesBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares consent and loading state with the
     * other screens of the same login activity.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginUpdatesBinding = FragmentLoginUpdatesBinding.inflate(inflater, container, false)

    override fun releaseBinding() {
    }

    override fun onResume() {
        super.onResume()
        (activity as? LoginActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as? LoginActivity)?.supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.positiveButton.setOnClickListener {
            // Does not navigate here; leaving the screen waits for updatedConsentLiveData to emit.
            viewModel.updateMarketingConsent(true)
        }
        // Any emitted value, true or false, leads to goToFinish. Tying the observer to
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.updatedConsentLiveData.observe(viewLifecycleOwner) { isOptInUpdated ->
            Timber.tag(TAG).d("Marketing consent = $isOptInUpdated")
            (activity as? LoginActivity)?.goToFinish()
        }
        binding.negativeButton.setOnClickListener {
            viewModel.updateMarketingConsent(false)
        }
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ShowLoader -> showProgressDialog(ProgressDialogFragment.newInstance())
                is UpdateLoader -> updateProgressDialog(percentage = result.progress)
                is HideLoader -> dismissProgressDialog()
            }
        }
        binding.bottomMessage.apply {
            // The formatted message must contain this phrase, because the span bounds below come
            // from indexOf on it.
            val textToBeUnderlined = getString(com.dorvonix.feature.oobe.R.string.join_and_login_signup_privacy)
            val clickableText = getString(com.dorvonix.R.string.marketing_newsletter_privacy, textToBeUnderlined)
            val urlSpan = URLSpan("https://brand.example/app-privacy")

            val spannableString = SpannableString(clickableText)
            // Worked example: if the phrase starts at index 20 and is 14 characters long, the link
            // covers indexes 20 up to 34, end exclusive.
            spannableString.setSpan(
                urlSpan,
                clickableText.indexOf(textToBeUnderlined),
                clickableText.indexOf(textToBeUnderlined) + textToBeUnderlined.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The SPANNABLE buffer type keeps the span attached to the text the view holds.
            setText(spannableString, TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod the URLSpan would be drawn as a link but taps would not
            // open it.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        private const val TAG = "LoginUpdateFrag"
    }
}
