package com.dorvonix.mapping.camera

/**
 * Represents the field of view in radians
 */
data class FieldOfView constructor(val horizontal: Float = 0f, val vertical: Float = 0f)
