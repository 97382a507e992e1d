/*
 * Collects first name, last name, email, a password typed twice and a terms checkbox, validates
 * them, then registers the account and logs in with the same credentials before moving to the next
 * screen. onViewCreated wires the listeners: every text edit and every checkbox toggle calls
 * updateLayout, which enables the connect button only while all five text fields hold non-blank
 * text. Tapping connect runs signup; the first check that fails marks a field or shows an alert,
 * and passing every check shows a loader and starts signInUser. Both network callbacks switch to
 * the UI thread, hide the loader, and then either navigate or pass the failed response to
 * handleError.
 */
package com.dorvonix.gui.fragment.login

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.databinding.FragmentRegisterBinding
import com.dorvonix.gui.activity.LoginActivity
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.network.xled.client.ApiError
import com.dorvonix.util.PasswordUtils
import com.dorvonix.util.TUtils
import java.util.Locale

class RegisterFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * tree after its view is destroyed.
     */
    private var viewBinding: FragmentRegisterBinding? = null
    /**
     * Non-null accessor; reading it before onCreateView or after onDestroyView throws.
     */
    private val binding get() = viewBinding!!

    /**
     * Chooses one of three alerts from the response's error; a null response, or one without an
     * error, falls through to the last branch with a null message.
     */
    fun handleError(response: ApiResource<*>?) {
        // Counts as offline when the error is the no-connection value, or when the description
        // contains "7:" or "network error" with at least one character before it, so a description
        // that starts with either text does not match.
        if (response?.error == ApiError.NoInternetConnection || response?.error?.description?.contains(Regex(".((7:)|(network error))")) == true) {
            TUtils.showAlert(activity, getString(R.string.global_warning), getString(R.string.global_offline))
        } else if (response?.error?.code == 409) {
            activity?.let { view ->
                TUtils.showAlert(view, view.getString(R.string.login_signup_invalid_title), view.getString(R.string.login_signup_existing))
            }
        } else  {
            activity?.let {
                TUtils.showAlert(it, it.getString(R.string.error), response?.error?.description)
            }
        }
    }

    /*
     * Registers the user, then logs in with the same credentials.
     */
    private fun signInUser(firstName: String, lastName: String, email: String, password: String) {
        // Besides the trimmed fields, sends the device's default locale as a language tag such as
        // "en-US".
        DorvonixApplication.dataLayerInstance.registerUser(firstName, lastName, email, password, Locale.getDefault().toLanguageTag()) { response ->
            if (response.isSuccess) {
                // Login runs only after registration succeeds and reuses exactly the email and
                // password that were just registered.
                DorvonixApplication.dataLayerInstance.login(email, password) { tokenResponse ->
                    activity?.runOnUiThread {
                        if (tokenResponse.isSuccess) {
                            hideDialog()
                            findNavController().navigate(RegisterFragmentDirections.actionRegisterFragmentToLoginUpdatesFragment())
                        } else {
                            hideDialog()
                            handleError(tokenResponse)
                        }
                    }
                }
            } else {
                // A registration failure passes the registration response, not a login one, to
                // handleError.
                activity?.runOnUiThread {
                    hideDialog()
                    handleError(response)
                }
            }
        }
    }

    /**
     * Clears old errors first so that only the current problem is shown; the when stops at its
     * first true branch, so each tap reports at most one issue.
     */
    private fun signup() {
        binding.editName.error = null
        binding.editSurname.error = null
        binding.editEmail.error = null
        binding.editPassword.error = null
        binding.editPasswordConfirm.error = null
        // Values are trimmed, so "  " counts as empty, and spaces around a password are removed
        // before validation and registration.
        val firstName = binding.editName.text.toString().trim()
        val lastName = binding.editSurname.text.toString().trim()
        val email = binding.editEmail.text.toString().trim()
        val password = binding.editPassword.text.toString().trim()
        val confirmPassword = binding.editPasswordConfirm.text.toString().trim()
        when {
            firstName.isEmpty() -> {
                binding.editName.error = activity?.getString(R.string.field_error)
                binding.editName.requestFocus()
            }
            lastName.isEmpty() -> {
                binding.editSurname.error = activity?.getString(R.string.field_error)
                binding.editSurname.requestFocus()
            }
            email.isEmpty() -> {
                binding.editEmail.error = activity?.getString(R.string.field_error)
                binding.editEmail.requestFocus()
            }
            password.isEmpty() -> {
                binding.editPassword.error = activity?.getString(R.string.field_error)
                binding.editPassword.requestFocus()
            }
            confirmPassword.isEmpty() -> {
                binding.editPasswordConfirm.error = activity?.getString(R.string.field_error)
                binding.editPasswordConfirm.requestFocus()
            }
            // Format checks come only after every field is non-empty, so a blank field is reported
            // before an invalid email.
            !PasswordUtils.checkIsValidEmail(email) -> {
                binding.editEmail.error = activity?.getString(R.string.login_signup_email_error)
                binding.editEmail.requestFocus()
            }
            !PasswordUtils. checkIsValidPassword(password) -> {
                binding.editPassword.error = getString(R.string.global_error_password_rules)
                binding.editPassword.requestFocus()
            }
            // Each entry is checked against the rules on its own, so a confirmation that breaks
            // the rules gets the rules error rather than the mismatch alert.
            !PasswordUtils. checkIsValidPassword(confirmPassword) -> {
                binding.editPasswordConfirm.error = getString(R.string.global_error_password_rules)
                binding.editPasswordConfirm.requestFocus()
            }
            // The mismatch and terms checks use an alert instead of a field error and do not move
            // focus.
            password != confirmPassword -> {
                activity?.let {
                    TUtils.showAlert(it, it.getString(R.string.global_warning), it.getString(R.string.login_signup_password_error))
                }
            }
            !binding.terms1.isChecked -> {
                activity?.let {
                    TUtils.showAlert(it, it.getString(R.string.global_warning), it.getString(R.string.login_signup_terms_error))
                }
            }
            else -> {
                // Hides the keyboard and shows the loader before the request starts; signInUser's
                // callbacks hide the loader again.
                activity?.let { TUtils.hideKeyboard(it) }
                showLoaderDialog(false)
                signInUser(firstName, lastName, email, password)
            }
        }
    }

    /**
     * The checkbox is not part of this condition; terms are enforced only in signup. Example:
     * every field "a" but surname "  " trims to empty, so the button stays disabled.
     */
    private fun updateLayout() {
        binding.connect.isEnabled =
            !(binding.editEmail.text.toString().trim().isEmpty() ||
                    binding.editName.text.toString().trim().isEmpty() ||
                    binding.editSurname.text.toString().trim().isEmpty() ||
                    binding.editPassword.text.toString().trim().isEmpty() ||
                    binding.editPasswordConfirm.text.toString().trim().isEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false so the view is not attached to the container, which the fragment framework
        // adds itself.
        viewBinding = FragmentRegisterBinding.inflate(inflater, container, false)
        // Gives data-binding expressions in the layout a lifecycle to observe against.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.connect.setOnClickListener { signup() }
        // Back is handled by LoginActivity; under any other host activity the safe cast yields
        // null and the tap does nothing.
        binding.back.setOnClickListener { (activity as? LoginActivity)?.back() }
        val termsConditionsText = binding.terms1Text
        val termsConditions = getString(R.string.login_signup_tos)
        val privacyPolicy = getString(R.string.login_signup_privacy)
        // Formats both link labels into the consent sentence, then uses indexOf to find the first
        // occurrence of each label and cover it with a URLSpan.
        val termsText = getString(R.string.login_signup_gdpr, termsConditions, privacyPolicy)
        val textSpan1 = SpannableString(termsText)
        textSpan1.setSpan(
            URLSpan("https://links.example/app-tos"),
            termsText.indexOf(termsConditions),
            termsText.indexOf(termsConditions) + termsConditions.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textSpan1.setSpan(
            URLSpan("https://links.example/app-privacy"),
            termsText.indexOf(privacyPolicy),
            termsText.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        termsConditionsText.setText(textSpan1, TextView.BufferType.SPANNABLE)
        // LinkMovementMethod makes the URL spans respond to taps.
        termsConditionsText.movementMethod = LinkMovementMethod.getInstance()
        // Adds show-password behaviour to both password fields.
        PasswordUtils.addShowPasswordFunction(context, binding.editPassword)
        PasswordUtils.addShowPasswordFunction(context, binding.editPasswordConfirm)
        // Each watcher does its work in onTextChanged, so the button state is recomputed on every
        // keystroke in any of the five fields.
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLayout()
            }
        })
        binding.editSurname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLayout()
            }
        })
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLayout()
            }
        })
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLayout()
            }
        })
        binding.editPasswordConfirm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLayout()
            }
        })
        // The toggle also reruns updateLayout, even though the checkbox does not change its
        // result.
        binding.terms1.setOnCheckedChangeListener { _, _ ->
            updateLayout()
        }
    }
}
