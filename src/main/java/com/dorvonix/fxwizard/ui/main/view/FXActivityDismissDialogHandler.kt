/*
 * Stateless singleton dialog handler that only dismisses the dialog it receives.
 */
package com.dorvonix.fxwizard.ui.main.view

import androidx.fragment.app.DialogFragment

internal object FXActivityDismissDialogHandler : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) = dialog.dismiss()
}
