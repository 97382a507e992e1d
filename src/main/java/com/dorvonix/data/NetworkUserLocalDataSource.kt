/*
 * Declares storing an AuthEntity and reading it back through a nullable property.
 */
package com.dorvonix.data

import com.android.app.entity.user.AuthEntity

interface NetworkUserLocalDataSource {
    fun setAuthEntity(authResponse: AuthEntity)
    val authEntity: AuthEntity?
}
