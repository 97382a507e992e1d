/*
 * Runs the sign-in screen. Text watchers push each edit of the email and password fields into
 * SignInViewModel. A throttled connect button submits both fields, and a forgot-password button
 * opens an input dialog whose OK sends a recovery request. The view model answers through LiveData
 * observed on the view lifecycle: connect-button state, field errors, a loader, login error
 * dialogs, navigation events and a signal to close the recovery dialog. onViewCreated registers
 * those observers first and then wires the listeners.
 */
package com.android.app.ui.view.login.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.throttleFirst
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.base.HiltTBaseFragment
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.login.LoginActivity
import com.android.app.ui.view.login.signup.SignUpFragmentDirections
import com.dorvonix.R
import com.dorvonix.databinding.FragmentSignInBinding
import com.dorvonix.models.AuthEvent
import com.dorvonix.utils.CheckUserInputUtils
import com.dorvonix.utils.TUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(HiltTBaseFragment::class)
class SignInFragment : Hilt_SignInFragment<FragmentSignInBinding>() {

    /**
     * Scoped to this fragment by viewModels, so it outlives configuration changes but not the
     * fragment itself.
     */
    private val viewModel by viewModels<SignInViewModel>()

    /**
     * Holds the recovery dialog while it is shown. It is dismissed before a new one replaces it,
     * and set to null when the close signal, the cancel button or dismissRecoveryPasswordDialog
     * closes it.
     */
    private var dialogRecoveryPassword : InputDialogFragment? = null

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignInBinding {
       // attachToParent is false because the fragment framework adds the returned view to the
       // container itself.
       return FragmentSignInBinding.inflate(inflater, container, false)
    }

    private fun gotoLoginTopUpdate() {
        val action = SignUpFragmentDirections.actionToLoginUpdatesFragment()
        findNavController().navigate(action)
    }

    private fun initData() {


        // Only true closes the dialog; false is ignored, so the view model can reset the flag
        // without touching an open dialog.
        viewModel.closeRecoveryLD.observe(viewLifecycleOwner) { close ->
            if(close){
                dialogRecoveryPassword?.safeDismiss()
                dialogRecoveryPassword = null
            }
        }

        // Other AuthEvent kinds are ignored; MktFinish acts only when the host is a LoginActivity.
        viewModel.authEventLD.observe(viewLifecycleOwner) { authEvent ->
            when(authEvent){
                is AuthEvent.GotoUpdateLogin -> gotoLoginTopUpdate()
                is AuthEvent.MktFinish -> (activity as? LoginActivity)?.goToFinish()
                else -> Unit
            }
        }

        binding.connect.let{
            // Enabled up front so the button works until the first observed value arrives; after
            // that, a null value disables it.
            it.isEnabled = true
            viewModel.isConnectEnabled.observe(viewLifecycleOwner) { isEnabled ->
                it.isEnabled = isEnabled ?: false
            }

        }

        // Each ShowLoader builds a fresh progress dialog for the inherited showLoader.
        viewModel.loaderActionLD.observe(viewLifecycleOwner) { loaderAction ->
            when(loaderAction){
                is ShowLoader -> showLoader(ProgressDialogFragment.newInstance())
                is HideLoader -> hideLoader()
                else -> Unit
            }
        }

        viewModel.inputEmailDataError.observe(viewLifecycleOwner) { errorState ->
            if(errorState.showError){
                // A showError state carrying -1 has no message: the old error text stays and focus
                // does not move.
                if(errorState.errorStringRes != -1){
                    binding.editEmail.error = getString(errorState.errorStringRes)
                    binding.editEmail.requestFocus()
                }
            }
            else
                binding.editEmail.error = null

        }

        // Same rules as the email error, applied to the password field.
        viewModel.inputPasswordDataError.observe(viewLifecycleOwner) { errorState ->
            if(errorState.showError){
                if(errorState.errorStringRes != -1){
                    binding.editPassword.error = getString(errorState.errorStringRes)
                    binding.editPassword.requestFocus()
                }
            }
            else
                binding.editPassword.error = null

        }

        // showError resolves the title resource and picks the message text.
        viewModel.loginErrorLD.observe(viewLifecycleOwner) { error ->
            showError(error.title, error.message, error.errorDescription)
        }

    }

    private fun login(){
        // Submits the text currently on screen rather than relying on values the watchers already
        // sent.
        viewModel.onSelectLogin(binding.editEmail.text.toString(), binding.editPassword.text.toString())
        activity?.let { TUtils.hideKeyboard(it) }
    }


    private fun setupUI() {

        binding.editEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change forwards the whole current text, not just the edited span.
                s?.let {
                    viewModel.setEmail(it.toString())
                }
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.editPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setPassword(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Prefers the activity's lifecycle scope and falls back to the view's scope when no
        // activity is attached.
        val scope = activity?.lifecycleScope ?: viewLifecycleOwner.lifecycleScope
        // Clicks are routed through throttleFirst with a 1000 ms window bound to that scope.
        val throttledLogin = throttleFirst(1000L, scope) { _: View -> login() }
        binding.connect.setOnClickListener { throttledLogin(it) }

        binding.buttonForgotPassword.setOnClickListener {
            // Without an activity there is nowhere to show the dialog, so the click does nothing.
            val activityCompat = activity ?: return@setOnClickListener

            // Dismisses any earlier dialog so two recovery dialogs never stack.
            dialogRecoveryPassword?.safeDismiss()
            dialogRecoveryPassword = InputDialogFragment.newInstance(
                getString(R.string.login_email_recovery_title),
                getString(R.string.login_email_recovery_text), getString(R.string.email),
                // 32 is the email address input type
                inputType = 32)
                .setPositiveButton(getString(R.string.global_ok)) { _, inputText ->
                    recoverPassword(inputText.trim().toString())
                }
                .setNegativeButton(getString(R.string.global_cancel)) { dialog ->
                    dialog.dismiss()
                    dialogRecoveryPassword = null
                }
                .setPredicatePositiveButton { edit ->
                    val text = edit?.trim()?.toString()?.lowercase()
                    CheckUserInputUtils.checkIsValidEmail(text)
                }
            dialogRecoveryPassword?.showSafeDialog(activityCompat, childFragmentManager)
        }

        CheckUserInputUtils.addShowPasswordFunction(context, binding.editPassword)

    }

    private fun recoverPassword(email : String) {
       viewModel.recoveryPassword(email)
    }

    private fun showError(@StringRes title : Int, @StringRes message : Int?, errorDescription : String?){
        // Builds the dialog on the UI thread; with no activity attached, the error is dropped.
        activity?.runOnUiThread {
            val titleString = getString(title)
            // A message resource wins, then errorDescription, then an empty string. For example, a
            // null message with errorDescription "Timeout" shows "Timeout".
            var msgString = message?.let { getString(it) } ?: run { errorDescription ?: "" }
            TitleDialogFragment.newInstance(title = titleString, message = msgString)
                .setPositiveButton(getString(R.string.global_ok)) { dialog ->
                    dialog.dismiss()
                }.showDialog(childFragmentManager)
        }
    }

    /**
     * Lets callers through the base fragment close the recovery dialog by the same steps as the
     * close signal.
     */
    override fun dismissRecoveryPasswordDialog() {
        dialogRecoveryPassword?.safeDismiss()
        dialogRecoveryPassword = null
    }

    /**
     * Runs on every resume so the host's action bar shows the up arrow whenever this screen
     * returns to the front.
     */
    override fun onResume() {
        super.onResume()
        (activity as? LoginActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as? LoginActivity)?.supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setupUI()
    }

}
