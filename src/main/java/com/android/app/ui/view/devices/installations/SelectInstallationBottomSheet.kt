/*
 * Presents installations in a bottom sheet and runs the caller's action with the tapped
 * installation's uuid, then dismisses itself. setAction must be called before any row can be
 * tapped, since action is lateinit. setData lazily builds the adapter and pushes the list into it.
 * onDestroyView drops both the binding and the adapter, so a later setData call starts with a
 * fresh adapter.
 */
package com.android.app.ui.view.devices.installations

import com.dorvonix.ui.components.bottomsheets.TwBottomSheetBase
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorvonix.databinding.SelectInstallationBottomsheetBinding
import com.dorvonix.models.installations.InstallationListItemModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(TwBottomSheetBase::class)
class SelectInstallationBottomSheet : Hilt_SelectInstallationBottomSheet() {

    private lateinit var action: (uuid: String) -> Unit
    private var adapter: InstallationsAdapter? = null
    private var binding: SelectInstallationBottomsheetBinding? = null

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        binding = SelectInstallationBottomsheetBinding.inflate(inflater, container, false)
        // Cannot be null here, since the binding was assigned on the previous line.
        return binding!!
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        super.onDestroyView()
    }

    fun setAction(newAction: (uuid: String) -> Unit) {
        this.action = newAction
    }

    fun setData(data: List<InstallationListItemModel>) {
        if (adapter == null) {
            adapter = InstallationsAdapter { uuid ->
                action.invoke(uuid)
                dismiss()
            }
        }
        adapter?.submitList(data)
    }

    override fun setupBottomSheet() {
        with(binding) {
            // This only attaches whatever adapter exists at this moment, and setData never
            // attaches one itself. setData must therefore run before this call, or the
            // RecyclerView stays without an adapter.
            this?.rvInstallations?.adapter = adapter
        }
    }
}
