/*
 * Reacts to a color picked from a list. If the color differs from the adapter's current selection,
 * the fragment's view model applies it to the device and persists it.
 */
package com.android.app.ui.view.controlcentre

import android.view.View
import com.android.app.ui.model.OnItemSelectedListener
import com.android.app.ui.model.effect.ColorModel

class ColorSelectionListener(
    private val adapter: ColorsAdapter,
    private val fragment: ControlCentreFragment
) : OnItemSelectedListener<ColorModel> {

    override fun onItemSelected(position: Int, item: ColorModel, view: View) {
        if (!adapter.isCurrentSelection(item.entity.id.orEmpty())) {
            fragment.viewModel.setModeColorWithColorOnDevice(
                color = item,
                persist = true
            )
        }
    }

}
