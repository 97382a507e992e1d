/*
 * Runs a screen that invites a user by email to an installation with a chosen role. View events go
 * to ShareInstallationViewModel: typing, the invite click, back presses and role taps. The screen
 * then renders the model's flows: the role list, whether the invite button is enabled, the email
 * error, the invited-user error and back navigation. A separate openDialog flow shows an error
 * warning or toggles a progress dialog. onViewCreated runs setupUi, which attaches the adapter,
 * before setupData starts the collectors and only then calls viewModel.setupData.
 */
package com.android.app.ui.view.installations.shareinstallation

import com.android.app.ui.view.controlcentre.BaseDorvonixFragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.app.ui.ext.popBackStackSafe
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentInstallationShareBinding
import com.dorvonix.models.installations.DialogActionData
import com.dorvonix.models.installations.InstallationDetailDialog
import com.dorvonix.models.navigation.NavigationRoute
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseDorvonixFragment::class)
class ShareInstallationFragment : Hilt_ShareInstallationFragment<FragmentInstallationShareBinding>() {

    /**
     * Scoped to this fragment through viewModels, so the same instance outlives configuration
     * changes.
     */
    private val viewModel by viewModels<ShareInstallationViewModel>()
    /**
     * Keeps the current error dialog so that a new error dismisses the previous one before showing
     * its own.
     */
    private var actionDeleteDialog: WarningActionDialogFragment? = null
    private var adapter: RolesAdapter? = null

    private fun initObservables() {
        // Runs on the view lifecycle scope, so collection stops when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.openDialog.collectLatest { openDialog(it) }
        }
    }

    private fun openDialog(dialogData: InstallationDetailDialog) {
        when (dialogData.action) {
            DialogActionData.ERROR -> {
                // No error dialog is shown while the fragment is not attached to an activity.
                activity?.let {
                    actionDeleteDialog?.safeDismiss()
                    // A literal message takes priority; an empty messageDialog falls back to the
                    // string resource messageDialogRes.
                    val message = if (dialogData.messageDialog.isNotEmpty()) {
                        dialogData.messageDialog
                    } else {
                        getString(dialogData.messageDialogRes)
                    }
                    actionDeleteDialog = WarningActionDialogFragment.newInstance(
                        R.drawable.ic_alert_choise, null, message, false
                    ).setPositiveButton(getString(dialogData.buttonPositive)) {
                        it.dismiss()
                        // Clearing the field stops a later error from dismissing a dialog that is
                        // already closed.
                        actionDeleteDialog = null
                    }
                    actionDeleteDialog?.showSafeDialog(
                        it, childFragmentManager, "TitleDialogFragment"
                    )
                }
            }
            DialogActionData.PROGRESS -> {
                // Each open request builds a fresh ProgressDialogFragment; a close request goes
                // through the base class dismissal.
                if (dialogData.open) {
                    val progressDialogFragment = ProgressDialogFragment.newInstance()
                    showProgressDialog(progressDialogFragment)
                } else {
                    dismissProgressDialog()
                }
            }
            else -> {}
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInstallationShareBinding {
        return FragmentInstallationShareBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Starts with no items; roles arrive later through installationRoleList.
        adapter = RolesAdapter(emptyList())
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupData()
    }

    private fun setupAdapter() {
        binding.rvRoles.layoutManager = LinearLayoutManager(
            activity?.applicationContext, LinearLayoutManager.VERTICAL, false
        )
        binding.rvRoles.adapter = adapter
        // Only the tapped role is forwarded; the second callback argument is ignored.
        adapter?.onActionClickListener = { data, _ ->
            viewModel.onSelectRole(data)
        }
    }

    private fun setupData() {
        setupNavigation()
        initObservables()
        viewModel.setupData()
    }

    private fun setupNavigation() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each flow gets its own child coroutine because a collect on a flow that never
            // completes would suspend forever and block the collectors after it.
            launch {
                viewModel.installationRoleList.collectLatest { roles -> adapter?.itemsList = roles }
            }
            launch {
                viewModel.enableButtonInvite.collectLatest { enable -> binding.btInvite.isEnabled = enable }
            }
            launch {
                // The input's activated state doubles as its error styling: true marks the email
                // as invalid.
                viewModel.errorEmailNotValid.collectLatest { error -> binding.installationNameInput.isActivated = error }
            }
            launch {
                viewModel.errorUserInvited.collectLatest { user ->
                    with(binding) {
                        tvError.visibility = if (user.show) View.VISIBLE else View.GONE
                        tvError.text = user.message
                    }
                }
            }
            launch {
                // Only GotoBack causes navigation; every other route is ignored here.
                viewModel.navigationState.collect { route ->
                    when (route) {
                        is NavigationRoute.GotoBack -> findNavController().popBackStackSafe()
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun setupUi() {
        // The system back press is routed to the view model rather than popping directly, and the
        // callback is removed with the view lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewModel.onSelectBack()
        }
        setupAdapter()
        binding.toolbarView.title.text =
            getString(R.string.user_installation_invite).uppercase(Locale.ROOT)
        binding.toolbarView.toolbarWidget.setNavigationIcon(R.drawable.ic_back_arrow)
        binding.toolbarView.toolbarWidget.setNavigationOnClickListener { viewModel.onSelectBack() }
        binding.installationNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every keystroke, so validation and the button state follow the text as
                // it is typed.
                viewModel.onChangeTextEmail(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.btInvite.setOnClickListener {
            // Sends the text as it stands at click time rather than a cached value.
            viewModel.onSelectInvite(binding.installationNameInput.text.toString())
        }
    }

    override fun wantsBottomNavigation(): Boolean {
        return false
    }

    // Drops the view-bound references held by this fragment.
    override fun clearReferences() {
        // The adapter is rebuilt in onCreateView and the dialog on the next error, so dropping
        // both here loses nothing needed later.
        actionDeleteDialog = null
        adapter = null
    }
}
