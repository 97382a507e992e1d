/*
 * Runs a sign-up form in which each text field and the terms checkbox push their current value
 * into SignUpViewModel as the user edits, and the view model answers through LiveData. That
 * LiveData sets the connect button's enabled state, shows or clears per-field errors, toggles a
 * progress dialog, shows alerts and triggers navigation to the login update screen. onViewCreated
 * calls setupUi and then initData, so listeners are attached before observers start. A tap on
 * connect reads the trimmed field values straight from the views, hands them to viewModel.signup
 * and hides the keyboard.
 */
package com.android.app.ui.view.login.signup

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.base.HiltTBaseFragment
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.login.LoginActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentSignUpBinding
import com.dorvonix.models.AuthEvent
import com.dorvonix.utils.CheckUserInputUtils
import com.dorvonix.utils.TUtils

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(HiltTBaseFragment::class)
class SignUpFragment : Hilt_SignUpFragment<FragmentSignUpBinding>() {

    /**
     * viewModels() scopes the view model to this fragment, so the text watchers and the LiveData
     * observers below all talk to the same instance.
     */
    private val viewModel: SignUpViewModel by viewModels()

    /**
     * Called only from the authEventLD observer when it receives GotoUpdateLogin; uses plain
     * navigate, unlike the navigateSafe call used for the sign-in link.
     */
    private fun gotoLoginTopUpdate() {
        val action = SignUpFragmentDirections.actionToLoginUpdatesFragment()
        findNavController().navigate(action)
    }

    private fun initData() {
        // Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
        // and is registered again when the view is recreated.
        viewModel.authEventLD.observe(viewLifecycleOwner) {
            when (it) {
                is AuthEvent.GotoUpdateLogin -> gotoLoginTopUpdate()
                else -> Unit
            }
        }
        // Disabled before observing, so the button stays off until isRegisterEnabled emits; a null
        // emission also leaves it disabled.
        binding.connect.isEnabled = false
        viewModel.isRegisterEnabled.observe(viewLifecycleOwner) {
            binding.connect.isEnabled = it ?: false
        }
        viewModel.loaderActionLD.observe(viewLifecycleOwner) {
            when (it) {
                is ShowLoader -> showLoader(ProgressDialogFragment.newInstance())
                is HideLoader -> hideLoader()
                else -> Unit
            }
        }
        // title and message are string resource ids resolved through the activity; if the fragment
        // has no activity, the alert is skipped.
        viewModel.showMessageLD.observe(viewLifecycleOwner) {
            activity?.let { ctx ->
                ctx.let { target ->
                    TUtils.showAlert(
                        target,
                        ctx.getString(it.title),
                        ctx.getString(it.message)
                    )
                }
            }
        }
        // All five field observers follow the same rule: showError with errorStringRes of -1
        // leaves the current error and focus as they are, and showError false clears the error. If
        // several fields report errors, whichever observer runs last keeps the focus.
        viewModel.inputEmailDataError.observe(viewLifecycleOwner) { inputDataError ->
            if (inputDataError.showError) {
                if (inputDataError.errorStringRes != -1) {
                    binding.editEmail.error = getString(inputDataError.errorStringRes)
                    binding.editEmail.requestFocus()
                }
            } else {
                binding.editEmail.error = null
            }
        }
        viewModel.inputNameDataError.observe(viewLifecycleOwner) { inputDataError ->
            if (inputDataError.showError) {
                if (inputDataError.errorStringRes != -1) {
                    binding.editName.error = getString(inputDataError.errorStringRes)
                    binding.editName.requestFocus()
                }
            } else {
                binding.editName.error = null
            }
        }
        viewModel.inputLastNameDataError.observe(viewLifecycleOwner) { inputDataError ->
            if (inputDataError.showError) {
                if (inputDataError.errorStringRes != -1) {
                    binding.editSurname.error = getString(inputDataError.errorStringRes)
                    binding.editSurname.requestFocus()
                }
            } else {
                binding.editSurname.error = null
            }
        }
        viewModel.inputPasswordDataError.observe(viewLifecycleOwner) { inputDataError ->
            if (inputDataError.showError) {
                if (inputDataError.errorStringRes != -1) {
                    binding.editPassword.error = getString(inputDataError.errorStringRes)
                    binding.editPassword.requestFocus()
                }
            } else {
                binding.editPassword.error = null
            }
        }
        viewModel.inputConfirmedPasswordDataError.observe(viewLifecycleOwner) { inputDataError ->
            if (inputDataError.showError) {
                if (inputDataError.errorStringRes != -1) {
                    binding.editPasswordConfirm.error = getString(inputDataError.errorStringRes)
                    binding.editPasswordConfirm.requestFocus()
                }
            } else {
                binding.editPasswordConfirm.error = null
            }
        }
    }

    /**
     * Each watcher forwards the field's full text on every change, so the view model always holds
     * the current content; a null text is ignored.
     */
    private fun setupEditFiellds() {
        binding.editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    viewModel.setName(it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.editSurname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    viewModel.setLastname(it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    viewModel.setPassword(it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editPasswordConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    viewModel.setConfirmPassword(it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.let {
                    viewModel.setEmail(it.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The checkbox state goes to the view model straight away, so it can take part in deciding
        // the enabled state of the connect button.
        binding.terms.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setTerms(isChecked)
        }
    }

    /**
     * Wires the click handlers, builds the two styled texts and adds the show-password toggles; it
     * must run after the binding exists, which onViewCreated provides.
     */
    private fun setupUi() {
        setupEditFiellds()
        binding.connect.setOnClickListener {
            signup()
        }
        val alreadyAccountText = getString(R.string.login_signup_alreadyAccount)
        val alreadyAccountString = SpannableString(alreadyAccountText).apply {
            // count() equals the string length, so the underline covers every character, for
            // example 0 to 24 for a 24-character string.
            setSpan(UnderlineSpan(), 0, alreadyAccountText.count(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.alreadyAccount.setText(alreadyAccountString, TextView.BufferType.SPANNABLE)
        binding.alreadyAccount.setOnClickListener {
            // navigateSafe is used for this action rather than navigate.
            findNavController().navigateSafe(R.id.actionToSignInFragment)
        }

        // Terms of service and privacy markers inside the GDPR text become links
        binding.termsText.apply {
            val gdprStringResId =
                com.dorvonix.feature
                    .oobe.R.string.join_signup_gdpr
            // The two marker strings are passed as format arguments into the GDPR text and then
            // found again with indexOf, which matches only their first occurrence. For example, in
            // "Accept Terms and Privacy" the marker "Terms" sits at 7, so the span covers 7 to 12.
            val tosMarker =
                getString(com.dorvonix.feature
                    .oobe.R.string.join_and_login_signup_tos)
            val pplMarker =
                getString(com.dorvonix.feature
                    .oobe.R.string.join_and_login_signup_privacy)

            val gdprText = getString(gdprStringResId, tosMarker, pplMarker)
            // Sets the colour that the URL spans below use for their link text.
            setLinkTextColor(ContextCompat.getColor(context, R.color.colorPrimaryOrange))
            val spannable = SpannableString(gdprText)

            spannable.setSpan(
                URLSpan("https://links.example/app-tos"),
                gdprText.indexOf(tosMarker),
                gdprText.indexOf(tosMarker) + tosMarker.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                URLSpan("https://links.example/app-privacy"),
                gdprText.indexOf(pplMarker),
                gdprText.indexOf(pplMarker) + pplMarker.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(
                spannable,
                TextView.BufferType.SPANNABLE
            )
        }.also {
            // Without LinkMovementMethod, the URLSpans would be drawn but taps on them would not
            // open the links.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Adds the show-password behaviour to both password fields separately, so each field can
        // be revealed on its own.
        CheckUserInputUtils.addShowPasswordFunction(context, binding.editPassword)
        CheckUserInputUtils.addShowPasswordFunction(context, binding.editPasswordConfirm)
    }

    private fun signup() {
        val name = binding.editName.text.toString().trim()
        val surname = binding.editSurname.text.toString().trim()
        val email = binding.editEmail.text.toString().trim()
        val password = binding.editPassword.text.toString().trim()
        val passwordConfirmed = binding.editPasswordConfirm.text.toString().trim()
        val terms = binding.terms.isChecked

        viewModel.signup(name, surname, email, password, passwordConfirmed, terms)

        activity?.let { TUtils.hideKeyboard(it) }
    }

    /**
     * attachToRoot is false, so container supplies only the layout parameters and the view is not
     * added to it here.
     */
    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentSignUpBinding.inflate(inflater, container, false)

    override fun onInjected() {
    }

    /**
     * Runs on every resume, so the up arrow is turned back on whenever this screen returns; if the
     * host is not a LoginActivity, nothing happens.
     */
    override fun onResume() {
        super.onResume()
        (activity as? LoginActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as? LoginActivity)?.supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * setupUi runs before initData so that the binding.connect.isEnabled = false in initData
     * applies after the click listener is attached, and the observers then drive the state from
     * there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        initData()
    }
}
