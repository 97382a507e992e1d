/*
 * Hilt-injected base bottom-sheet dialog fragment that subclasses extend through two overrides:
 * getBinding supplies their layout and setupBottomSheet fills it. onCreateView inflates whatever
 * binding getBinding returns, and onViewCreated then calls setupBottomSheet. Title, description
 * and data are kept in plain fields rather than fragment arguments, so they are not restored when
 * the fragment is recreated.
 */
package com.dorvonix.ui.components.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.BaseBottomsheetBinding
import com.dorvonix.models.installations.BottomSheetData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
open class TwBottomSheetBase : Hilt_TwBottomSheetBase() {
    var btSheetActionListener: BottomSheetFeedBackInterface? = null
    private var title: String? = null
    private var description: String? = null
    private var data: BottomSheetData? = null

    protected fun getData(): BottomSheetData? = data
    protected fun getDescription(): String? = description
    protected fun getTitle(): String? = title

    open fun getBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return BaseBottomsheetBinding.bind(inflater.inflate(R.layout.base_bottomsheet, container))
    }

    protected fun setData(data: BottomSheetData?) {
        this.data = data
    }

    protected fun setDescription(description: String?) {
        this.description = description
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getBinding(inflater, container).root
    }

    override fun onDestroyView() {
        // Cleared before the view is torn down, so the sheet keeps no reference to its owner;
        // setActionListener must be called again for a new view.
        btSheetActionListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupBottomSheet()
    }

    open fun setupBottomSheet() {
    }

    fun setActionListener(listener: BottomSheetFeedBackInterface) {
        btSheetActionListener = listener
    }

    open fun setBSDescription(desc: String) {
        description = desc
    }

    open fun setBSTitle(title: String) {
        this.title = title
    }

    protected fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Every instance is shown under the same fixed tag, so finding a sheet by tag cannot tell two
     * sheets apart.
     */
    fun show(parentFragmentManager: FragmentManager) {
        // Failures while showing the sheet are ignored.
        runCatching {
            show(parentFragmentManager, "tag")
        }
    }
}
