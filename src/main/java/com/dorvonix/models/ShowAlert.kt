/*
 * Alert text given as string resource IDs, plus an optional literal message.
 */
package com.dorvonix.models

import androidx.annotation.StringRes

data class ShowAlert(
    @StringRes
    var title: Int,
    @StringRes
    var message: Int,
    var messageString: String? = null)
