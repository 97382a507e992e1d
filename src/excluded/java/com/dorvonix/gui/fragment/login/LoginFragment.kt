/*
 * Runs the login screen: it checks the email and password fields, sends the credentials to the
 * data layer, then syncs the user and either finishes the login activity or navigates to the
 * updates screen, depending on the marketing consent flag. Failed logins end in one of three
 * dialogs: invalid credentials, offline, or the server's error description. A forgot-password
 * button opens an input dialog, and its text is sent as a recovery request. The view binding
 * exists only between onCreateView and onDestroyView, and every UI step in the network callbacks
 * is run through runOnUiThread.
 */
package com.dorvonix.gui.fragment.login

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.databinding.FragmentLoginBinding
import com.dorvonix.extension.throttleFirst
import com.dorvonix.gui.activity.LoginActivity
import com.dorvonix.network.xled.client.ApiError
import com.dorvonix.util.PasswordUtils
import com.dorvonix.util.TUtils
import com.brilalia.com.presentation.ui.view.dialog.InputDialogFragment
import com.brilalia.com.presentation.ui.view.dialog.TitleDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.dorvonix.core.manager.UserManager

@AndroidEntryPoint
class LoginFragment : BaseFragment() {

    /**
     * Holds the view binding only while the view exists: set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: FragmentLoginBinding? = null
    /**
     * Unwraps with !!, so it may only be read while the view exists, including inside the
     * asynchronous callbacks below.
     */
    private val binding: FragmentLoginBinding
        get() = _binding!!

    /**
     * Checks the email first and then the password, stopping at the first bad field, so when both
     * are invalid only the email shows an error. The password is trimmed, so "   " counts as
     * empty.
     */
    private fun login() {
        binding.editEmail.error = null
        val username = binding.editEmail.text.toString().trim()
        if (!PasswordUtils.checkIsValidEmail(username)) {
            binding.editEmail.error = activity?.getString(R.string.field_error)
            binding.editEmail.requestFocus()
            return
        }

        binding.editPassword.error = null
        val password = binding.editPassword.text.toString().trim()
        if (password.isEmpty()) {
            binding.editPassword.error = activity?.getString(R.string.field_error)
            binding.editPassword.requestFocus()
            return
        }
        activity?.let { TUtils.hideKeyboard(it) }

        // Shows the loader before the request; each failure path and the null-user path hide it
        // again on the UI thread.
        showLoaderDialog(false)
        DorvonixApplication.getDataLayerInstance().login(username, password) { loginResponse ->
            if (loginResponse.isSuccess) {
                // After a successful login the user is synced, and the next screen is chosen from
                // UserManager's currentUserInfo as it stands after the sync.
                DorvonixApplication.getDataLayerInstance().syncUser { userRes ->
                    val userInfo = UserManager.getInstance().currentUserInfo
                    // With no user info, only the loader is hidden and the user stays on this
                    // screen with no message.
                    if (userInfo != null) {
                        // Marketing consent already given: login is complete
                        if (userInfo.info?.mktConsent == true) {
                            (activity as? LoginActivity)?.goToFinish()
                        } else {
                            // Otherwise show the updates screen first
                            activity?.runOnUiThread {
                                // Hides the loader and navigates to the updates screen, which asks
                                // about marketing consent before login completes.
                                hideDialog()
                                val action = LoginFragmentDirections.actionLoginFragmentToLoginUpdatesFragment()
                                findNavController().navigate(action)
                            }
                        }
                    } else {
                        activity?.runOnUiThread {
                            hideDialog()
                        }
                    }
                }
            } else {
                activity?.runOnUiThread {
                    hideDialog()
                    // Every failed login clears the password field.
                    binding.editPassword.setText(null)
                    // The offline dialog is chosen when the error is NoInternetConnection, or when
                    // its description contains any character followed by "7:" or "network error".
                    // For example, "a network error" gives the offline warning. A null description
                    // is searched as "", which never matches.
                    if (loginResponse.error != ApiError.NoInternetConnection
                        && ".((7:)|(network error))".toRegex()
                            .find(loginResponse.error?.description ?: "") == null) {

                        // A 404 or 401 code is treated as a wrong email or password.
                        if (loginResponse.error?.code == 404 || loginResponse.error?.code == 401) {
                            TitleDialogFragment.newInstance(
                                title = getString(R.string.login_login_invalid_title),
                                message = getString(R.string.login_login_invalid)
                            ).setPositiveButton(getString(R.string.global_ok)) {
                                it.dismiss()
                            }.showDialog(childFragmentManager)
                        } else {
                            // Any other error shows its description, or an empty message when
                            // there is none.
                            TitleDialogFragment.newInstance(
                                title = activity?.getString(R.string.error),
                                message = loginResponse.error?.description ?: ""
                            ).setPositiveButton(getString(R.string.global_ok)) {
                                it.dismiss()
                            }.showDialog(childFragmentManager)
                        }
                    } else {
                        TitleDialogFragment.newInstance(
                            title = getString(R.string.global_warning),
                            message = getString(R.string.global_offline)
                        ).setPositiveButton(getString(R.string.global_ok)) {
                            it.dismiss()
                        }.showDialog(childFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * The input dialog is dismissed only on success, so after a failure the user can correct the
     * address and retry.
     */
    private fun recoverPassword(dialog: DialogFragment, email: String) {
        showLoaderDialog(false)
        DorvonixApplication.getDataLayerInstance().recoveryPassword(email) {
            if (it.isSuccess) {
                hideDialog()
                activity?.runOnUiThread {
                    // Clearing the email fires the text watcher, which disables the connect button
                    // again through updateLayout.
                    binding.editEmail.setText(null)
                    TitleDialogFragment.newInstance(
                        title = getString(R.string.login_email_recovery_title),
                        message = getString(R.string.login_email_recovery_done)
                    ).setPositiveButton(getString(R.string.global_ok)) {
                        it.dismiss()
                    }.showDialog(childFragmentManager)
                }
                dialog.dismiss()
            } else {
                hideDialog()
                activity?.runOnUiThread {
                    // A 404 code means the email is not known; other errors show their
                    // description.
                    if (it.error?.code == 404) {
                        TitleDialogFragment.newInstance(
                            title = getString(R.string.error),
                            message = getString(R.string.login_unknown_email)
                        ).setPositiveButton(getString(R.string.global_ok)) { fragment ->
                            fragment.dismiss()
                        }.showDialog(childFragmentManager)
                    } else {
                        TitleDialogFragment.newInstance(
                            title = getString(R.string.error),
                            message = it.error?.description ?: ""
                        ).setPositiveButton(getString(R.string.global_ok)) { fragment ->
                            fragment.dismiss()
                        }.showDialog(childFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * Enables connect only when the trimmed email passes checkIsValidEmail and the password is not
     * blank. For example, a valid email with a password of "  " leaves the button disabled. Both
     * text watchers call this on every edit.
     */
    private fun updateLayout() {
        binding.connect.isEnabled = PasswordUtils.checkIsValidEmail(binding.editEmail.text.toString().trim())
                && !binding.editPassword.text.toString().trim().isBlank()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive; binding must not be read
        // after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clear any pending forced logout
        DorvonixApplication.getInstance().forceLogoutPending = false

        // Throttle login to prevent double tap
        binding.connect.setOnClickListener(
            throttleFirst(1000, this.activity?.lifecycleScope ?: this.viewLifecycleOwner.lifecycleScope) {
               login()
            }
        )

        binding.back.setOnClickListener {
            (activity as? LoginActivity)?.back()
        }
        // Adds the show/hide password control to the password field.
        PasswordUtils.addShowPasswordFunction(this.context, binding.editPassword)
        // Each keystroke in either field recomputes the connect button's enabled state.
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateLayout()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                updateLayout()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })


        // Opens an email-typed input dialog; a null entry is passed on as "".
        binding.buttonForgotPassword.setOnClickListener {
            activity?.let {
                InputDialogFragment.newInstance(
                    getString(R.string.login_email_recovery_title),
                    getString(R.string.login_email_recovery_text),
                    getString(R.string.email),
                    inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                ).setPositiveButton(getString(R.string.global_ok)) { dialog, text ->
                    recoverPassword(dialog, text ?: "")
                }.setNegativeButton(getString(R.string.global_cancel)) {
                    // Cancel only closes the dialog without sending a request.
                    it.dismiss()
                }.showDialogOnUi(it, childFragmentManager)
            }
        }
    }
}
