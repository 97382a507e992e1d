/*
 * Update details; @Parcelize generates the Parcelable code, so instances can pass through a Bundle
 * or Intent.
 */
package com.android.app.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ForceUpdateData(
    var externalUrl: String = "",
    var update: Boolean,
    var changeLog: String
) : Parcelable
