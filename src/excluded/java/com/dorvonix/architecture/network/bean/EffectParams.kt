/*
 * Gson-mapped request body that wraps a list of Setting values under the "settings" key.
 */
package com.dorvonix.architecture.network.bean

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.Setting

data class EffectParams(
    @SerializedName("settings")
    val settings: List<Setting>
)
