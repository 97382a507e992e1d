/*
 * Holds a list of layout coordinates under a uuid string.
 */
package com.brilalia.com.domain.entity

import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord

data class PreviewLayoutEntity(
    val uuid : String,
    val coords: List<FxLayoutCoord>
)
