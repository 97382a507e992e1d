/*
 * Shows one installation's detail screen, with an editable name, a list of its users and a delete
 * action, all driven by InstallationDetailViewModel. onViewCreated first wires the toolbar, back
 * handling and input listeners. It then launches flow collectors on the view lifecycle scope and
 * calls loadData last, so the collectors are started before loading begins. User actions go one
 * way into view-model callbacks, and the view model answers through flows that set the name, show
 * or hide dialogs, open the roles sheet, fill the adapter or navigate. The adapter and dialog
 * references live in fields that releaseBinding clears.
 */
package com.android.app.ui.view.installations.details

import com.android.app.Constants
import com.android.app.ui.view.base.BaseFragmentV2
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.ext.popBackStackSafe
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.installations.UsersAdapter
import com.android.app.ui.view.installations.changeroles.SelectRolesBottomSheet
import com.dorvonix.R
import com.dorvonix.databinding.FragmentInstallationDetailBinding
import com.dorvonix.models.installations.BottomSheetAction
import com.dorvonix.models.installations.DialogActionData
import com.dorvonix.models.installations.InstallationRolesSelection
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.ui.components.bottomsheets.BottomSheetFeedBackInterface
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt generates Hilt_InstallationDetailFragment, which extends the BaseFragmentV2 named in the
 * annotation with this fragment's binding type.
 */
@AndroidEntryPoint(BaseFragmentV2::class)
class InstallationDetailFragment :
    Hilt_InstallationDetailFragment<FragmentInstallationDetailBinding>() {

    override fun wantsBottomNavigation(): Boolean = false
    /**
     * attachToParent is false because the fragment host attaches the returned root view itself.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInstallationDetailBinding =
        FragmentInstallationDetailBinding.inflate(inflater, container, false)

    private val viewModel: InstallationDetailViewModel by viewModels()

    /**
     * These references are nullable so releaseBinding can drop them when the view goes away.
     */
    private var mUsersAdapter: UsersAdapter? = null
    /**
     * Holds whichever warning dialog is currently shown, so the ERROR and confirmation paths can
     * dismiss the previous one before replacing it.
     */
    var actionDeleteDialog: WarningActionDialogFragment? = null
    private var changeRolesDialog: SelectRolesBottomSheet? = null

    /**
     * The getter builds a new provider object on each access; setupUi reads it once when
     * registering.
     */
    private val menuProvider: MenuProvider
        get() = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears items already in the menu, so only the inflated delete item remains.
                menu.clear()
                menuInflater.inflate(R.menu.menu_delete, menu)
                val menuDelete = menu.findItem(R.id.menuDelete)
                menuDelete.icon?.let {
                    // mutate gives this icon its own drawable state, so the destructive tint does
                    // not spread to other users of the same drawable.
                    it.mutate()
                    it.setColorFilter(
                        BlendModeColorFilterCompat
                            .createBlendModeColorFilterCompat(
                                requireContext().getColor(R.color.desctructiveIconColor),
                                BlendModeCompat.SRC_ATOP,
                            ),
                    )
                }
                // The item's own listener returns true and consumes the click, which is why
                // onMenuItemSelected returns false for every item.
                menuDelete.setOnMenuItemClickListener {
                    viewModel.onSelectDeleteInstallation()
                    true
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }

    /**
     * Each request creates a new sheet, and any chosen action is sent back together with the
     * selection that opened it.
     */
    private fun openSelectRolesSheet(rolesSelection: InstallationRolesSelection) {
        changeRolesDialog = SelectRolesBottomSheet()
        changeRolesDialog?.showAndSetup(parentFragmentManager, rolesSelection)
        changeRolesDialog?.setActionListener(object : BottomSheetFeedBackInterface {
            override fun onSelectAction(action: BottomSheetAction) {
                viewModel.onSelectActionRole(rolesSelection, action)
            }
        })
    }

    private fun setInstallationName(installationName: String) {
        binding.installationNameInput.setText(installationName)
    }

    private fun setupAdapter() {
        // Starts empty; rows arrive later through installationUserList in setupData.
        mUsersAdapter = UsersAdapter(emptyList())
        binding.rvUsers.layoutManager = LinearLayoutManager(
            activity?.applicationContext,
            LinearLayoutManager.VERTICAL,
            false,
        )
        binding.rvUsers.adapter = mUsersAdapter
        // The second callback argument is ignored; only the tapped user item goes to the view
        // model.
        mUsersAdapter?.onActionClickListener = { item, _ ->
            viewModel.onSelectUserRoles(item)
        }
    }

    private fun setupData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Setting the text here also fires the TextWatcher in setupUi, so each loaded name is
            // reported back through onChangeInstallationName.
            viewModel.installationDetail.collect { installation ->
                setInstallationName(installation.name)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops handling of an older dialog event if a newer one arrives while
            // it is still running.
            viewModel.openDialog.collectLatest { dialog ->
                when (dialog.action) {
                    DialogActionData.PROGRESS -> {
                        // The open flag shows or hides the progress dialog, and a new
                        // ProgressDialogFragment is created for each show.
                        if (dialog.open) {
                            showProgressDialog(ProgressDialogFragment.newInstance())
                        } else {
                            dismissProgressDialog()
                        }
                    }
                    // ERROR ignores the open flag and always shows a dialog with only a positive
                    // button, but only while the fragment has an activity.
                    DialogActionData.ERROR -> {
                        activity?.let {
                            actionDeleteDialog?.safeDismiss()
                            // A literal message wins; an empty one falls back to the string
                            // resource in messageDialogRes.
                            val message = if (dialog.messageDialog.isNotEmpty()) {
                                dialog.messageDialog
                            } else {
                                getString(dialog.messageDialogRes)
                            }
                            actionDeleteDialog = WarningActionDialogFragment.newInstance(
                                iconRes = dialog.iconAlert,
                                message = message,
                            ).setPositiveButton(getString(dialog.buttonPositive)) {
                                // The whole dialog data is passed back, so the view model can tell
                                // which action was confirmed.
                                viewModel.onSelectPositive(dialog)
                                it.dismiss()
                                actionDeleteDialog = null
                            }
                            actionDeleteDialog?.showSafeDialog(it, childFragmentManager, "TitleDialogFragment")
                        }
                    }
                    else -> {
                        // Every other action shows a dialog only when open is true; a closed event
                        // does nothing here.
                        if (dialog.open) {
                            activity?.let {
                                actionDeleteDialog?.safeDismiss()
                                val message = if (dialog.messageDialog.isNotEmpty()) {
                                    dialog.messageDialog
                                } else {
                                    getString(dialog.messageDialogRes)
                                }
                                actionDeleteDialog = WarningActionDialogFragment.newInstance(
                                    iconRes = dialog.iconAlert,
                                    message = message,
                                ).setPositiveButton(getString(dialog.buttonPositive)) {
                                    viewModel.onSelectPositive(dialog)
                                    it.dismiss()
                                    actionDeleteDialog = null
                                }
                                // When actionOk is false the dialog becomes a confirmation with a
                                // cancel button, and cancelling just dismisses it without telling
                                // the view model.
                                if (!dialog.actionOk) {
                                    actionDeleteDialog?.setNegativeButton(getString(R.string.installation_delete_cancel_cta)) {
                                        it.dismiss()
                                        actionDeleteDialog = null
                                    }
                                }
                                actionDeleteDialog?.showSafeDialog(
                                    it,
                                    childFragmentManager,
                                    "TitleDialogFragment",
                                )
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the adapter's whole list.
            viewModel.installationUserList.collectLatest { installationList ->
                mUsersAdapter?.itemsList = installationList
            }
        }
    }

    private fun setupNavigation() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Routes other than back and share are ignored.
            viewModel.navigationState.collect { route ->
                when (route) {
                    is NavigationRoute.GotoBack -> {
                        findNavController().popBackStackSafe()
                    }
                    is NavigationRoute.GotoShareInstallation -> {
                        // The bundle from the route is passed unchanged to the share destination.
                        findNavController().navigateSafe(
                            R.id.action_installationDetailFragment_to_installationShareFragment,
                            route.bundle,
                        )
                    }
                    else -> {
                        // no-op
                    }
                }
            }
        }
    }

    private fun setupUi() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view; back presses go to
        // the view model, which decides whether to emit GotoBack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewModel.onSelectBack()
        }
        binding.toolbarView.title.text = getString(R.string.installation_detail_title)
        binding.toolbarView.toolbarWidget.apply {
            setNavigationIcon(R.drawable.ic_back_arrow)
            setNavigationOnClickListener {
                viewModel.onSelectBack()
            }
            // The delete menu is present only while the view lifecycle is at least RESUMED.
            addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }

        setupAdapter()
        Timber.tag("detail").i("detail:: set text debounce")

        binding.installationNameInput.apply {
            // The existing filters, for example from the layout, are kept, and the length cap is
            // appended rather than replacing them.
            val manualFilters = filters
            filters = manualFilters + InputFilter.LengthFilter(Constants.Installation.INSTALLATION_AND_OBJECT_MAX_CHARACTER)
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                Timber.tag("rename-installation").d("Focus $hasFocus")
                // The rename is committed only when the field loses focus; typing alone is
                // reported through the TextWatcher.
                if (!hasFocus) {
                    viewModel.onLostFocusEditName(binding.installationNameInput.text.toString())
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Fires on every change, including programmatic setText calls from the
                    // collectors below.
                    viewModel.onChangeInstallationName(text.toString())
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
            viewLifecycleOwner.lifecycleScope.launch {
                // The activated state is inverted: the field is activated while the name is not
                // valid.
                viewModel.validName.collectLatest { valid ->
                    isActivated = !valid
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // A null value means there is nothing to restore. Clearing focus after setText
                // fires the focus listener with hasFocus false if the field had focus, which sends
                // the restored text to onLostFocusEditName.
                viewModel.restoreName.collectLatest { localName ->
                    localName?.let {
                        val text = Editable.Factory.getInstance().newEditable(localName)
                        setText(text)
                        clearFocus()
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.openRolesSelection.collectLatest { roleSelection ->
                    if (roleSelection.open) {
                        openSelectRolesSheet(roleSelection)
                    }
                }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.showInviteNewMembers.collectLatest { show ->
                    binding.clMember.visibility = if (show) View.VISIBLE else View.GONE
                }
            }

            binding.btInviteMemeber.setOnClickListener {
                viewModel.onSelectInviteMember()
            }
        }
    }

    /**
     * Only drops references; open dialogs or sheets are not dismissed here.
     */
    override fun releaseBinding() {
        mUsersAdapter = null
        changeRolesDialog = null
        actionDeleteDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUi runs first so the adapter exists before setupData starts assigning lists, and
        // loadData comes last, after all collectors are launched.
        setupUi()
        setupNavigation()
        setupData()
        viewModel.loadData()
    }
}
