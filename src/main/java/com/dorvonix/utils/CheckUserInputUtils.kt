/*
 * Validates email and password text and adds a show/hide toggle to password fields. The toggle
 * keeps its state in a local variable captured by the touch listener. Each call to
 * addShowPasswordFunction therefore starts with fresh state and replaces any earlier touch
 * listener on the field.
 */
package com.dorvonix.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.dorvonix.R

object CheckUserInputUtils {

    /**
     * At least 8 characters on one line: "abcdefg" (7) fails, "abcdefgh" passes.
     */
    private val LENGTH_PATTERN = Regex("^.{8,}$")

    /**
     * Null is invalid; otherwise the whole string must match the platform email pattern.
     */
    fun checkIsValidEmail(value: String?): Boolean =
        value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches()

    /**
     * Because the dot skips line breaks and the anchors sit at the ends of the input, a value
     * broken by a line break in the middle fails even if it is long enough.
     */
    fun checkIsValidPassword(value: String?): Boolean =
        value != null && LENGTH_PATTERN.containsMatchIn(value)

    /**
     * Puts an eye icon at the end of the field; touching it shows or hides the password.
     * visible gives the starting state.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun addShowPasswordFunction(context: Context?, editText: EditText, visible: Boolean = false) {
        val ctx = context ?: return
        fun apply(show: Boolean) {
            // The cursor end is saved because swapping the transformation method can move it; -1
            // means no selection and is not restored.
            val selection = editText.selectionEnd
            editText.transformationMethod = if (show) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            val icon = ContextCompat.getDrawable(ctx, if (show) R.drawable.eye_off else R.drawable.eye)
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
            if (selection >= 0) editText.setSelection(selection)
        }
        var shown = visible
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        apply(shown)
        editText.setOnTouchListener { _, event ->
            val icon = editText.compoundDrawablesRelative[2]
            // Only a finger lifted over the end drawable toggles. With width 300, paddingEnd 16
            // and a 24 px icon, x must be at least 260. Returning false leaves all other touches
            // to the EditText.
            if (event.action == MotionEvent.ACTION_UP && icon != null &&
                event.x >= editText.width - editText.paddingEnd - icon.bounds.width()
            ) {
                shown = !shown
                apply(shown)
                true
            } else {
                false
            }
        }
    }
}
