/*
 * Debug dialog state in which every field is optional and defaults to null.
 */
package com.android.app.ui.model

data class DebugInfoModel(
    val showDialog: Boolean? = null,
    val title: String? = null,
    val message: String? = null,
    val progress: Int? = null,
    val list: List<String>? = null,
)
