/*
 * Sets an EditText's activated state to the inverse of the given flag.
 */
package com.android.app.ui.view.devices.info

import android.widget.EditText

private class EditTextActivationUpdater(private val editText: EditText) {

    suspend operator fun invoke(flag: Boolean) {
        editText.isActivated = !flag
    }
}
