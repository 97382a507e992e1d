/*
 * Links each user action to the list of permission strings it requires.
 */
package com.dorvonix.models

enum class ActionForPermissions(val permissions: List<String>) {
    /**
     * ADD_DEVICE, DELETE_DEVICE, CREATE_GROUP and MOVE_OBJECT all require the same single
     * permission string.
     */
    ADD_DEVICE(listOf("object_manipulation")),
    DELETE_DEVICE(listOf("object_manipulation")),
    CREATE_GROUP(listOf("object_manipulation")),
    EDIT_NAME(listOf("general_configuration")),
    MOVE_OBJECT(listOf("object_manipulation")),
    MAPPING(listOf("mapping")),
    EDIT_PLAYLIST(listOf("content_creator")),
    APPLY_EFFECT(listOf("content_creator"))
}
