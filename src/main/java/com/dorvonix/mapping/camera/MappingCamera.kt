/*
 * Describes one selectable lens: its id, facing, default flag, type and FOV.
 */
package com.dorvonix.mapping.camera

data class MappingCamera(
    val id: String,
    val isFacingBack: Boolean,
    val isDefault: Boolean,
    val sensorType: MappingCameraType,
    val fieldOfView: FieldOfView
)
