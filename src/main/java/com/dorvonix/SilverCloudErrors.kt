/*
 * Holds an injected Android Context and offers two showError overloads, one taking a
 * SyncStatus.SyncError and one a plain string.
 */
package com.dorvonix

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.entity.sync.SyncStatus
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SilverCloudErrors @Inject constructor(
    private val context: Context
) {

    fun showError(status: SyncStatus.SyncError) {
    }

    fun showError(error: String) {
    }
}
