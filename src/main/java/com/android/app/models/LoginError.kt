/*
 * Login error with a string-resource title, a nullable resource message and a nullable
 * description.
 */
package com.android.app.models

import androidx.annotation.StringRes

data class LoginError(@StringRes var title: Int, @StringRes var message: Int?, var errorDescription: String?)
