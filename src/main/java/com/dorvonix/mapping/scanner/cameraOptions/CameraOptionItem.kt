/*
 * Holds one camera choice: its camera, label, selection flags; selectable defaults true.
 */
package com.dorvonix.mapping.scanner.cameraOptions

import com.dorvonix.mapping.camera.MappingCamera

data class CameraOptionItem (
    val camera: MappingCamera,
    val isSelected: Boolean,
    val isSelectable: Boolean = true,
    val title: String
)
