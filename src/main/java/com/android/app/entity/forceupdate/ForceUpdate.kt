/*
 * Carries a forced-update flag, an external URL and an optional ChangeLog.
 */
package com.android.app.entity.forceupdate

data class ForceUpdate(
    var haveForceUpdate: Boolean = false,
    var externalUrl: String = "",
    var changelog: ChangeLog? = null
)
