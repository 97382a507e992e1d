/*
 * Lists the camera warnings that can be shown once per camera type.
 */
package com.dorvonix.mapping.scanner.cameraWarnings

internal enum class CameraWarning {
    WideLensDistortions,
    TeleLensVibrations,
}
