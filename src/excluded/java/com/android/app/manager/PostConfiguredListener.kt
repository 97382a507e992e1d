/*
 * Reports post-configuration success or a failure code; both default to no-ops.
 */
package com.android.app.manager

interface PostConfiguredListener {
    fun onPostConfigured() = Unit
    fun onPostConfigureFailed(code: Int) = Unit
}
