/*
 * Gson-mapped response holding the "effects" list, which may be null if the JSON omits it.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName

data class GetEffectsResponse(
    @SerializedName("effects")
    var effects: MutableList<Effect>?
)
