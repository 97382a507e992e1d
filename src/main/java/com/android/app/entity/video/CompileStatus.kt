/*
 * Lists the three states a compile can take; the string passed to each constant is not stored as a
 * property.
 */
package com.android.app.entity.video

enum class CompileStatus(value: String) {
    SUCCEEDED("SUCCEEDED"),
    FAILED("FAILED"),
    RUNNING("RUNNING")
}
