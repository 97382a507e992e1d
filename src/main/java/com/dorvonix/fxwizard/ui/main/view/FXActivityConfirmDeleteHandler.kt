/*
 * Runs the supplied onConfirm action, then dismisses the dialog that triggered it.
 */
package com.dorvonix.fxwizard.ui.main.view

import androidx.fragment.app.DialogFragment

internal class FXActivityConfirmDeleteHandler(
    private val onConfirm: () -> Unit
) : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) {
        onConfirm()
        dialog.dismiss()
    }
}
