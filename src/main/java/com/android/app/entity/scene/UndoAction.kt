/*
 * Snapshot of one object's rotation, translation and scale, kept for undoing.
 */
package com.android.app.entity.scene

data class UndoAction(
    var objectId: String,
    var rotation: SceneVectorEntity,
    var translate: SceneVectorEntity,
    var scale: Double
)
