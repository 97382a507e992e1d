/*
 * Wires the screen's buttons and links once the view exists, then runs an out-of-service check.
 * Login and register clicks navigate through LoginOrRegisterFragmentDirections actions. The
 * Facebook button hands off to LoginActivity and is re-enabled in onResume. The view binding lives
 * only between onCreateView and onDestroyView.
 */
package com.dorvonix.gui.fragment.login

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvonix.R
import com.dorvonix.databinding.FragmentLoginOrRegisterBinding
import com.dorvonix.extension.throttleFirst
import com.dorvonix.gui.activity.LoginActivity
import com.dorvonix.network.base.client.BaseClient
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginOrRegisterFragment : Hilt_LoginOrRegisterFragment() {
    private var viewBinding: FragmentLoginOrRegisterBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, while
     * viewBinding is null.
     */
    private val binding get() = viewBinding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentLoginOrRegisterBinding.inflate(inflater, container, false)

        // Lets data-binding expressions in the layout observe LiveData with this fragment as
        // owner.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and undoes the disable applied by the Facebook click handler once
        // the user returns.
        binding.loginWithFacebook.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click goes through throttleFirst with a 1000 ms window, using the activity's
        // lifecycleScope when attached and otherwise the view's.
        binding.loginButton.setOnClickListener(
            throttleFirst(
                1000L,
                activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope
            ) { findNavController().navigate(LoginOrRegisterFragmentDirections.goToLogin()) }
        )
        binding.registerButton.apply {
            val noAccountText = getString(R.string.login_login_noAccount)

            // Underlines the whole string, from index 0 to its length.
            setText(SpannableString(noAccountText).apply {
                setSpan(UnderlineSpan(), 0, noAccountText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }, TextView.BufferType.SPANNABLE)
            setOnClickListener(
                throttleFirst(
                    1000L,
                    activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope
                ) { findNavController().navigate(LoginOrRegisterFragmentDirections.goToRegister()) }
            )
        }

        binding.loginWithFacebook.setOnClickListener {
            // Disabled until the fragment resumes again
            binding.loginWithFacebook.isEnabled = false
            (activity as? LoginActivity)?.goToFacebookLogin()
        }
        binding.bottomMessage.apply {
            val linkedTos = getString(R.string.login_signup_tos)
            val linkedPrivacy = getString(R.string.login_signup_privacy)
            val bottomMessage = getString(R.string.landing_signup_gdpr, linkedTos, linkedPrivacy)

            // Each span covers the first occurrence of its link text; in "Read Terms and Privacy"
            // with linkedTos "Terms", the span runs from 5 to 10. Both texts must appear in the
            // formatted message, because indexOf returns -1 otherwise.
            setText(SpannableString(bottomMessage).apply {
                setSpan(
                    URLSpan("https://app-links.example/app-tos"),
                    bottomMessage.indexOf(linkedTos),
                    bottomMessage.indexOf(linkedTos) + linkedTos.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    URLSpan("https://app-links.example/app-privacy"),
                    bottomMessage.indexOf(linkedPrivacy),
                    bottomMessage.indexOf(linkedPrivacy) + linkedPrivacy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }, TextView.BufferType.SPANNABLE)

            // Without LinkMovementMethod the URL spans are drawn but do not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Skipped when there is no activity or BaseClient returns no instance; the dialog shows
        // only when the check reports out of service, with its message as the body.
        activity?.let { activity ->
            BaseClient.getInstance(activity)?.checkOutOfService { isOutOfServiceActive, message ->
                if (isOutOfServiceActive) {
                    TitleDialogFragment.newInstance(
                        title = "Out Of Service",
                        body = message
                    )
                        .setPositiveButton(getString(R.string.global_ok)) { it.dismiss() }
                        .showDialogOnUi(activity, childFragmentManager)
                }
            }
        }
    }
}
