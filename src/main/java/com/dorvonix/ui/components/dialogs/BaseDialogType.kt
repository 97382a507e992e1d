/*
 * Lists the dialog layouts, each paired with a lowercase string value that matches its constant
 * name.
 */
package com.dorvonix.ui.components.dialogs

enum class BaseDialogType(val value: String) {
    SINGLE_BUTTON("single_button"),
    DOUBLE_BUTTON_LEGACY("double_button_legacy"),
    DOUBLE_BUTTON("double_button"),
    PROGRESS("progress"),
    PROGRESS_TEXT("progress_text");

}
