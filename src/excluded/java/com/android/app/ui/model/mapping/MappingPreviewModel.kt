/*
 * Pairs a device identifier with its MappingManager elaborate result for previewing.
 */
package com.android.app.ui.model.mapping

import com.dorvonix.mapping.MappingManager

data class MappingPreviewModel(
    val deviceId: String,
    val result: MappingManager.ElaborateResult
)
