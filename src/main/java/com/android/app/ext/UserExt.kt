package com.android.app.ext

import com.android.app.entity.user.UserEntity

/**
 * Check if user id is set as pro user.
 * Safe-checks on user received and user's role.
 */
fun UserEntity?.isProUser() = this?.roles?.contains("proUser") ?: false
