/*
 * Parcelable carrier of an update flag, changelog text and external URL.
 */
package com.dorvonix.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ForceUpdateData(
    var externalUrl: String = "",
    var update: Boolean,
    var changeLog: String
) : Parcelable
