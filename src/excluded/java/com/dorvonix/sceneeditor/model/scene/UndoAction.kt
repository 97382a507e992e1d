/*
 * Holds one object's rotation, translation and scale by objectId, matching the transform fields of
 * SceneLayout.
 */
package com.dorvonix.sceneeditor.model.scene

data class UndoAction(
        var objectId: String,
        var rotation: SceneVector,
        var translate: SceneVector,
        var scale: Double
)
