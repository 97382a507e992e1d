/*
 * Puts a non-null string into an EditText as a new Editable and clears its focus, while a null
 * value leaves the field untouched.
 */
package com.android.app.ui.view.devices.info

import android.text.Editable
import android.widget.EditText

private class EditTextValueUpdater(private val editText: EditText) {

    suspend operator fun invoke(value: String?) {
        if (value != null) {
            editText.text = Editable.Factory.getInstance().newEditable(value)
            editText.clearFocus()
        }
    }
}
