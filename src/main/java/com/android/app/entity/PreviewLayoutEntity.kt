package com.android.app.entity

/**
 * Class represents a layout used for the LED preview
 * uuid - the identifier of the layout
 *
 */
data class PreviewLayoutEntity(val uuid: String, val coords: List<CoordinateEntity>, val shape: PreviewShapeEntity)
