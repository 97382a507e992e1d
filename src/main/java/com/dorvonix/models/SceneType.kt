/*
 * Each scene type carries a string value; HORIZONTAL maps to "transfer" rather than to its own
 * name.
 */
package com.dorvonix.models

enum class SceneType(val value: String) {
    AREA_EDITOR("area_editor"), CAMERA_MAPPING("camera_mapping"), HORIZONTAL("transfer"), VERTICAL("vertical")
}
