/*
 * Lens category, set by comparing a lens's FOV with the reference.
 */
package com.dorvonix.mapping.camera

enum class MappingCameraType {
    REGULAR,
    ULTRA_WIDE,
    TELEPHOTO
}
