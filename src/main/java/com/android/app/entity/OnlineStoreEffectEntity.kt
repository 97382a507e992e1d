/*
 * Describes one online store effect with its media and package links, music and free flags, and
 * layout compatibility. Only isPersonal has a default, false; the link fields and
 * compatibleLayouts may be null.
 */
package com.android.app.entity

data class OnlineStoreEffectEntity(
    val uuid: String,
    val name: String,
    val thumbnail: String?,
    val videoPreview: String?,
    val packageUrl: String?,
    val hasMusic: Boolean,
    val isFree: Boolean,
    val isPersonal: Boolean? = false,
    val isLayoutIndependent: Boolean,
    val compatibleLayouts: ArrayList<String>?
)
