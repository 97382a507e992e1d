/*
 * Shows a bottom sheet of roles to pick from. showAndSetup stores the selection data and shows the
 * sheet. setupBottomSheet then passes that data to ChangeRolesViewModel and collects two flows:
 * showRole fills the title, description and role list, and selectAction hands the chosen action to
 * btSheetActionListener and closes the sheet. Row clicks go back to the view model through
 * onSelectUserRole, and view updates are skipped while no binding exists.
 */
package com.android.app.ui.view.installations.changeroles

import com.dorvonix.ui.components.bottomsheets.TwBottomSheetBase
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dorvonix.R
import com.dorvonix.databinding.ChangerolesBottomsheetBinding
import com.dorvonix.models.installations.InstallationRolesSelection
import com.dorvonix.models.installations.RoleAction
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(TwBottomSheetBase::class)
class SelectRolesBottomSheet : Hilt_SelectRolesBottomSheet() {

    private val viewModel: ChangeRolesViewModel by viewModels()

    /**
     * Set in getBinding and cleared in onDestroyView; null means there is no view, so UI writes
     * are skipped.
     */
    private var binding: ChangerolesBottomsheetBinding? = null
    private var adapter: ChangeRolesAdapter? = ChangeRolesAdapter(emptyList())

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ChangerolesBottomsheetBinding.bind(inflater.inflate(R.layout.changeroles_bottomsheet, container))
            .also {
                binding = it
            }

    override fun onDestroyView() {
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Stores the text through setDescription so it is kept even without a view, then shows it if
     * bound; setBSTitle does the same for the title.
     */
    override fun setBSDescription(desc: String) {
        setDescription(desc)
        binding?.tvDescription?.run { text = desc }
    }

    override fun setBSTitle(title: String) {
        setTitle(title)
        binding?.tvTitle?.run { text = title }
    }

    override fun setupBottomSheet() {
        getTitle()?.let { binding?.tvTitle?.run { text = it } }
        getDescription()?.let { binding?.tvDescription?.run { text = it } }

        // collectLatest cancels handling of an earlier value once a newer one arrives, and both
        // collectors stop with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.showRole.collectLatest { data ->
                data.title?.let { setBSTitle(it) }
                data.description?.let { setBSDescription(it) }
                createUserRoles(data.roles)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectAction.collectLatest { action ->
                btSheetActionListener?.onSelectAction(action)
                dismissAllowingStateLoss()
                // With the listener cleared, a later action reaching this collector is not
                // forwarded again.
                btSheetActionListener = null
            }
        }

        // Runs after both collectors are launched, giving the view model the data stored by
        // showAndSetup.
        viewModel.onCreateBottomSheet(getData())
    }

    private fun createUserRoles(roles: List<RoleAction>) {
        // Without a binding nothing is set up and only a debug line under the tag role is logged.
        binding?.run {
            rvRoles.layoutManager = LinearLayoutManager(activity?.applicationContext, LinearLayoutManager.VERTICAL, false)
            rvRoles.adapter = adapter
            adapter?.run {
                onActionClickListener = { viewModel.onSelectUserRole(it) }
                itemsList = roles
            }
        } ?: Timber.tag("role").d("ROLES::   not binding")
    }

    fun showAndSetup(parentFragmentManager: FragmentManager, rolesData: InstallationRolesSelection) {
        // Data is stored before showing, so setupBottomSheet can read it through getData.
        setData(rolesData)
        super.show(parentFragmentManager)
    }
}
