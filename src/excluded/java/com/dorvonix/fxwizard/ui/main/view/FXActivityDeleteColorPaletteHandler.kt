/*
 * Confirm action for deleting a color: it updates the colors menu, removes the color at colorIndex
 * from the selected shader, reselects the menu's current color index, and then dismisses the
 * dialog.
 */
package com.dorvonix.fxwizard.ui.main.view

import androidx.fragment.app.DialogFragment

internal class FXActivityDeleteColorPaletteHandler(
    private val activity: FXActivity,
    private val colorIndex: Int
) : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) {
        activity.apply {
            binding.bottomNavigationView.colorsMenu.onDeleteColor()
            deleteColorAt(currentSelectedShader, colorIndex)
            selectColorAt(
                currentSelectedShader,
                binding.bottomNavigationView.colorsMenu.currentSelectedColorIndex
            )

            // The editing state is rebuilt from the selected shader only after the deletion.
            updateSelectedIndex(currentEditingShader)
            currentEditingShader = currentSelectedShader?.deepCopy()
        }
        dialog.dismiss()
    }
}
