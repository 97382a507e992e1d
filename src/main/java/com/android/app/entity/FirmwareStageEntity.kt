/*
 * Holds the image name for a single stage of a firmware package.
 */
package com.android.app.entity

data class FirmwareStageEntity(
    var imageName: String
)
