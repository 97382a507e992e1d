/*
 * Request body with a list of role strings, serialized by kotlinx.serialization.
 */
package com.android.app.datasource.api.remote.installation.request

import kotlinx.serialization.Serializable

@Serializable
data class ChangeRolesListRequest(
    val roles: List<String>
)
