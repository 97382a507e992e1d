/*
 * Holds one compiled effect record tied to sourceUuid; frameCount must always be passed, while
 * most other fields default to null.
 */
package com.android.app.entity

data class CompiledEffectEntity(

    var uuid: String = "",
    val sourceUuid: String,
    val ledProfile: Led.Profile? = null,
    val capacity: Int? = null,
    val fps: Double? = null,
    val layoutUuid: String? = null,
    var parameters: String? = null,
    val parametersHash: String? = null,
    val frameCount: Int?,
)
