/*
 * A shader's script, parameter lists and body, with an optional pattern config.
 */
package com.dorvonix.fxwizard.model.shader.obj

data class ShaderModel(
    val id: String,
    val name: String,
    val renderScript: String,
    val config: FxPattern?,
    val renderInjectedParameters: List<String>,
    val renderDefaultParameters: List<String>,
    val renderBody: String,
) {
    /**
     * Only config is copied deeply; the lists stay shared with this instance.
     */
    fun deepCopy(): ShaderModel = copy(config = config?.deepCopy())
}
