/*
 * Stateless factory that calls ProgressDialogFragment.newInstance on each invocation and returns
 * the result.
 */
package com.dorvonix.fxwizard.ui.main.view

import com.android.app.ui.view.dialog.ProgressDialogFragment

internal object FXActivityProgressDialogFactory : Function0<ProgressDialogFragment> {
    override fun invoke() : ProgressDialogFragment = ProgressDialogFragment.newInstance()
}
