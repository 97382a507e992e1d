/*
 * Configuration post outcome callbacks; both are optional no-ops.
 */
package com.dorvonix.manager

interface PostConfiguredListener {

    fun onPostConfigured() {}

    fun onPostConfigureFailed(code: Int) {}
}
