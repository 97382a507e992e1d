/*
 * Dialog variants, each carrying a lowercase string value for serialization.
 */
package com.dorvonix.models

enum class BaseDialogType(val value: String) {
    SINGLE_BUTTON("single_button"),
    DOUBLE_BUTTON("double_button"),
    PROGRESS("progress")
}
