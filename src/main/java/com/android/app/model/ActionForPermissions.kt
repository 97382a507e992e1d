/*
 * Every constant maps to a one-element permission list; the device, group and move actions share
 * object_manipulation, and the playlist and effect actions share content_creator.
 */
package com.android.app.model

/**
 * Connects the use cases (action) with the matching permissions.
 */
enum class ActionForPermissions(val permissions: List<String>) {
    ADD_DEVICE(listOf("object_manipulation")),
    DELETE_DEVICE(listOf("object_manipulation")),

    CREATE_GROUP(listOf("object_manipulation")),

    EDIT_NAME(listOf("general_configuration")),
    MOVE_OBJECT(listOf("object_manipulation")),
    MAPPING(listOf("mapping")),
    EDIT_PLAYLIST(listOf("content_creator")),
    APPLY_EFFECT(listOf("content_creator")),
}
