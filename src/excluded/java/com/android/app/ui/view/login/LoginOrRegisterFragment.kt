/*
 * Serves as the entry screen of the login flow, sending the user to sign-in or sign-up through
 * navigation actions, or to the host activity's Facebook login. It also builds a footer sentence
 * whose terms and privacy words are clickable links, and shows an alert when the view model
 * reports the service is down. onViewCreated wires every listener and the observer before asking
 * the view model to run its check. onResume re-enables the Facebook button that its click handler
 * disables.
 */
package com.android.app.ui.view.login

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.getPrivacyUrl
import com.android.app.ui.ext.throttleFirst
import com.android.app.ui.view.dialog.AlertDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentLoginOrRegisterBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class LoginOrRegisterFragment : Hilt_LoginOrRegisterFragment<FragmentLoginOrRegisterBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes but is not
     * shared with other screens.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * Inflated with attachToParent false because the fragment framework adds the returned view to
     * the container itself.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginOrRegisterBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Undoes the disabling done on click, so the user can try Facebook again after coming back
        // to this screen.
        binding.loginWithFacebook.isEnabled = true
        (activity as? LoginActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as? LoginActivity)?.supportActionBar?.setDisplayShowHomeEnabled(false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are throttled so repeated taps within a second navigate only once
        binding.loginButton.setOnClickListener(
            throttleFirst(1000L, activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope) {
                findNavController().navigate(LoginOrRegisterFragmentDirections.actionToSignInFragment())
            }
        )

        binding.registerButton.apply {
            // The whole label, from index 0 to its length, is underlined so it reads as a link.
            val noAccount = getString(R.string.login_login_noAccount)
            val text = SpannableString(noAccount)
            text.setSpan(UnderlineSpan(),
                0,
                noAccount.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The SPANNABLE buffer type keeps the underline span in the displayed text.
            setText(text, TextView.BufferType.SPANNABLE)
            setOnClickListener(
                throttleFirst(1000L, activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope) {
                    findNavController().navigate(LoginOrRegisterFragmentDirections.actionToSignUpFragment())
                }
            )
        }

        binding.loginWithFacebook.setOnClickListener {
            // Disabling the button blocks repeated taps until onResume; if the host is not a
            // LoginActivity, nothing else happens.
            binding.loginWithFacebook.isEnabled = false
            (activity as? LoginActivity)?.goToFacebookLogin()
        }

        binding.bottomMessage.apply {
            val tos = getString(R.string.login_signup_tos)
            val privacy = getString(R.string.login_signup_privacy)
            // Each link spans the first occurrence of its label, e.g. a five-letter label found at
            // index 20 covers 20 to 25.
            val text = getString(R.string.landing_signup_gdpr, tos, privacy)
            val spannable = SpannableString(text)
            spannable.setSpan(URLSpan("https://links.example/app-tos"),
                text.indexOf(tos),
                text.indexOf(tos) + tos.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The privacy link depends on the device's default locale at the time the view is
            // created.
            spannable.setSpan(URLSpan(resources.getPrivacyUrl(Locale.getDefault())),
                text.indexOf(privacy),
                text.indexOf(privacy) + privacy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(spannable, TextView.BufferType.SPANNABLE)
            // Without LinkMovementMethod, taps on the URL spans would not open them.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Bound to the view lifecycle, so no dialog is posted after the view is destroyed; a false
        // flag shows nothing.
        loginViewModel.checkOutOfServiceLiveData.observe(viewLifecycleOwner) { entity ->
            if (entity.isOutOfService){
                AlertDialogFragment.newInstance(R.drawable.ic_alert_service, entity.title, entity.message).showDialog(childFragmentManager)
            }
        }

        // Requested only after the observer is attached.
        loginViewModel.checkOutOfService()
    }
}
