/*
 * Reports whether an authentication call succeeded, with a marketing-consent flag and an optional
 * error.
 */
package com.android.app.entity.user

import com.android.app.entity.ApiError

data class AuthResponse(
    var success: Boolean = false,
    var mktConsent: Boolean = false,
    var error: ApiError? = null
)
