/*
 * Serializable mutable pair of nullable id and type integers.
 */
package com.android.app.entity.user

import java.io.Serializable

data class UserShareEntity(
    var id: Int? = null,
    var type: Int? = null
): Serializable
