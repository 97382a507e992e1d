/*
 * Shows the editable detail screen for one device object or group: its name, its installation, the
 * list of its devices, a toolbar menu and confirmation dialogs. On view creation, setupData starts
 * coroutines that collect view model flows, and then setupUi wires the widgets. The observer
 * helpers receive both the view model and this fragment, and the public methods such as fillInfo,
 * setupMenuWithDelete, setupPopupMenu and the two dialog methods let callers push state into the
 * view. User input and taps go back only as view model calls. The one actionDialog field holds
 * whichever dialog is currently open, so showing a new dialog replaces the old one.
 */
package com.android.app.ui.view.devices.info

import com.android.app.Constants
import com.android.app.ui.view.controlcentre.BaseDorvonixFragment
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.view.devices.installations.SelectInstallationBottomSheet
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentObjectDetailBinding
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.installations.ObjectPopupMenuConfig
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This Fragment shows the render of the Object Detail Page.
 */
@AndroidEntryPoint(BaseDorvonixFragment::class)
class ObjectDetailFragment : Hilt_ObjectDetailFragment<FragmentObjectDetailBinding>() {

    override fun wantsBottomNavigation(): Boolean = false

    internal val viewModel: ObjectDetailViewModel by viewModels()

    internal var devicesAdapter: DevicesAdapter? = null

    private var actionDialog: WarningActionDialogFragment? = null

    internal var selectInstallationBottomSheet: SelectInstallationBottomSheet? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentObjectDetailBinding = FragmentObjectDetailBinding.inflate(inflater, container, false)

    /**
     * Nulls every view-tied reference; the ?. calls on actionDialog then do nothing until a dialog
     * is created again.
     */
    override fun clearReferences() {
        devicesAdapter = null
        actionDialog = null
        selectInstallationBottomSheet = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupData()
        setupUi()
    }

    private fun setupData() {
        setupNavigation()
        setupObservables()
    }

    private fun setupNavigation() {
        // Navigation events are only collected while the view is RESUMED, so a route emitted in
        // the background waits until the screen is resumed again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect(NavigationRouteCollector(this@ObjectDetailFragment))
        }
    }

    private fun setupObservables() {
        with(viewModel) {
            // This collector runs once for the whole view lifetime, whereas the one below is
            // cancelled on STOP and restarted on each return to STARTED.
            viewLifecycleOwner.lifecycleScope.launch { observeObjectDetail(this@with, this@ObjectDetailFragment) }
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    observeDetailFlows(this@with, this@ObjectDetailFragment)
                }
            }
        }
    }

    private fun setupUi() {
        // The back callback is bound to viewLifecycleOwner, so it is removed with the view, and
        // system back goes through the view model the same way as the toolbar arrow.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner
        ) {
            viewModel.onSelectBack()
        }
        devicesAdapter = DevicesAdapter { viewModel.onSelectDevice(it) }
        binding.devicesList.adapter = devicesAdapter
        binding.toolbarView.apply {
            title.text = getString(R.string.object_detail_title)
            toolbarWidget.setNavigationIcon(R.drawable.ic_back_arrow)
            toolbarWidget.setNavigationOnClickListener { viewModel.onSelectBack() }
            toolbarWidget.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menuDelete -> {
                        viewModel.showDeleteConfirmDialog()
                    }
                }
                // Returning false means Toolbar does not treat the item click as consumed, even
                // after the delete dialog is requested.
                false
            }
        }
        // Set a name filter
        val editNameArea = binding.etObjectName
        // Appending with += keeps any filters already set on the field instead of replacing them.
        editNameArea.filters += InputFilter.LengthFilter(Constants.Installation.INSTALLATION_AND_OBJECT_MAX_CHARACTER)
        // The name is passed to the view model as final only when the field loses focus, while
        // every edit is reported separately through the watcher below.
        editNameArea.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.onLostFocusEditName(editNameArea.text.toString())
            }
        }
        editNameArea.addTextChangedListener(object : TextWatcher {
            // EditText also fires this for programmatic setText, so the name set by fillInfo and
            // by restoreName reaches onChangeObjectName too.
            override fun afterTextChanged(s: Editable?) {
                viewModel.onChangeObjectName(editNameArea.text.toString())
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a colour update still pending when a newer validity value
            // arrives; true gives green text and false gives red.
            viewModel.validName.collectLatest {
                with(editNameArea) {
                    // If the view has no context, no colour is applied for that value.
                    context?.let { ctx ->
                        val color = if (it) {
                            ContextCompat.getColor(ctx, R.color.textValidGreen)
                        } else {
                            ContextCompat.getColor(ctx, R.color.textInvalidRed)
                        }
                        setTextColor(color)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Writing the restored name back also runs afterTextChanged, so the view model sees
            // the restored text as a name change.
            viewModel.restoreName.collectLatest {
                with(editNameArea) {
                    setText(it)
                }
            }
        }
    }

    /**
     * Show de action dialog from the object detail.
     */
    fun showActionDialog(dialogData: ActionDialogData) {
        activity?.let {
            // Any dialog still open is dismissed first, so only one action dialog is tracked and
            // shown at a time.
            actionDialog?.safeDismiss()
            val icon = dialogData.iconAlert
            val message = dialogData.message
            actionDialog = WarningActionDialogFragment.newInstance(
                icon,
                dialogData.title,
                message
            )

            actionDialog?.setPositiveButton(
                dialogData.buttonPositive
            ) { dialog ->
                viewModel.onActionDialog(dialogData.actionPositiveData)
                dialog.dismiss()
                // Clearing the field after dismissal keeps a later safeDismiss from acting on a
                // dialog that is already gone.
                actionDialog = null
            }
            actionDialog?.setNegativeButton(
                dialogData.buttonNegative
            ) { dialog ->
                viewModel.onActionDialog(dialogData.actionNegativeData)
                dialog.dismiss()
                actionDialog = null
            }
            // Nothing is created or shown when the fragment has no activity, because the whole
            // body runs inside activity?.let.
            actionDialog?.showDialogOnUi(it, childFragmentManager)
        }

    }

    /**
     * Delete confirm dialogs custom messages
     */
    fun showDeleteConfirmDialog(dorvonixObject: DorvonixDeviceEntity) {
        activity?.let {
            actionDialog?.safeDismiss()
            // Groups and single objects get different confirmation texts; the icon and button
            // labels are the same for both.
            val dialogMessage = if (dorvonixObject.isGroup) {
                getString(R.string.group_delete_confirm_message)
            } else {
                getString(R.string.object_delete_confirm_message)
            }

            actionDialog = WarningActionDialogFragment.newInstance(
                R.drawable.ic_alert_choise,
                null,
                dialogMessage,
            )

            actionDialog?.setPositiveButton(
                getString(R.string.object_delete_confirm_cta)
            ) { dialog ->
                viewModel.deleteDevice(dorvonixObject)
                dialog.dismiss()
                actionDialog = null
            }
            actionDialog?.setNegativeButton(
                getString(R.string.object_delete_cancel_cta)
            ) { dialog ->
                dialog.dismiss()
                actionDialog = null
            }
            actionDialog?.showDialogOnUi(it, childFragmentManager)
        }
    }

    fun setupMenuWithDelete(enable: Boolean) {
        binding.toolbarView.apply {
            toolbarWidget.inflateMenu(R.menu.menu_delete)
            val menuItem = toolbarWidget.menu.findItem(R.id.menuDelete)
            // The enabled state and tint are only applied while an activity is attached; otherwise
            // the item keeps whatever state the inflated menu gave it.
            activity?.let { ctx ->
                if (enable) {
                    menuItem.isEnabled = true
                    menuItem.icon?.setTint(ContextCompat.getColor(ctx.applicationContext, R.color.colorPrimary))
                } else {
                    menuItem.isEnabled = false
                    menuItem.icon?.setTint(ContextCompat.getColor(ctx.applicationContext, R.color.darkCharcoal))
                }
            }
        }
    }

    fun setupPopupMenu(config: ObjectPopupMenuConfig) {
        binding.toolbarView.toolbarWidget.apply {
            inflateMenu(R.menu.menu_more)
            // The popup opens from the action view of the "more" item, and its delete and
            // auto-config entries are each enabled from the passed config.
            menu.findItem(R.id.menuMore)?.actionView?.setOnClickListener { view ->
                ObjectMenuPopupWindow(
                    context = view.context,
                    mainMenuActivity = activity as? MainMenuActivity,
                    enabledDelete = config.enableDelete,
                    clickDeleteListener = {
                        viewModel.showDeleteConfirmDialog()
                        true
                    },
                    enabledAutoConfig = config.enableAutoConfig,
                    clickAutoConfigListener = {
                        viewModel.startAutoConfig()
                        true
                    },
                ).showAsDropDown(
                    /* anchor = */ view,
                    /* xOff = */ 0,
                    /* yOff = */ -view.height,
                )
            }
        }
    }

    /**
     * Fill object detail info.
     */
    fun fillInfo(
        objectName: String,
        isGroup: Boolean,
        groupType: String?,
        installationName: String,
        canChangeInstallation: Boolean,
        canChangeName: Boolean
    ) {
        Timber.d("FILL INFO isGroup: $isGroup")
        // When the installation may be changed, the button is fully opaque and a tap asks the view
        // model to change it; otherwise the drawables are removed, it is dimmed to 40% and its
        // click listener is cleared.
        if (canChangeInstallation) {
            binding.btChangeInstallation.let {
                it.alpha = 1F
                it.setOnClickListener { view ->
                    viewModel.onSelectChangeInstallation()
                }
            }
        } else {
            binding.btChangeInstallation.let {
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                it.alpha = 0.4F
                it.setOnClickListener(null)
            }
        }
        binding.btChangeInstallation.text = installationName
        binding.etObjectName.let {
            // The name field shows the name even when canChangeName is false; only editing is
            // disabled.
            it.setText(objectName)
            it.isEnabled = canChangeName
        }
        showWhenIsGroup(isGroup, groupType)
    }

    private fun showWhenIsGroup(
        isGroup: Boolean,
        groupType: String?
    ) {
        if (isGroup) {
            // Only "sync" and "scene" are matched exactly, so null or any other type, including
            // other casings, falls back to the join label and description.
            val statePair = when (groupType) {
                "sync" -> {
                    (getString(R.string.global_sync)) to (getString(R.string.groupCreate_sync_description))
                }
                "scene" -> {
                    (getString(R.string.global_scene)) to (getString(R.string.groupCreate_scene_description))
                }
                else -> {
                    (getString(R.string.global_join)) to (getString(R.string.groupCreate_join_description))
                }
            }
            val text = statePair.first
            val description = statePair.second
            binding.tvTypeGoup.visibility = View.VISIBLE
            binding.tvTypeGroupDescription.visibility = View.VISIBLE
            // The label is the mode prefix string followed by a space and the type name, for
            // example the prefix and then the scene label for a "scene" group.
            binding.tvTypeGoup.text = getString(R.string.group_mode_text) + " $text"
            binding.tvTypeGroupDescription.text = description
        } else {
            // Both type views are hidden for non-groups, so nothing set for an earlier group stays
            // visible.
            binding.tvTypeGoup.visibility = View.GONE
            binding.tvTypeGroupDescription.visibility = View.GONE
        }
    }
}
