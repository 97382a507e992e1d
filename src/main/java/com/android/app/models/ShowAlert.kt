/*
 * Alert text as string-resource title and message, plus an optional literal messageString.
 */
package com.android.app.models

import androidx.annotation.StringRes

data class ShowAlert(
    @StringRes var title: Int,
    @StringRes var message: Int,
    var messageString: String? = null
)
