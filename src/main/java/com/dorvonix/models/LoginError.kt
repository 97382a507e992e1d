package com.dorvonix.models

import androidx.annotation.StringRes

/**
 * Error with a string resource title and optional message and description
 */
data class LoginError(
    @StringRes var title: Int,
    @StringRes var message: Int?,
    var errorDescription: String?
)
