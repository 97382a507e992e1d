/*
 * Keeps UndoAction entries in a list used as a stack. addUndoAction appends, isUndoEnabled reports
 * whether any remain, and undoLastAction removes and returns the newest one, or null when the list
 * is empty.
 */
package com.dorvonix.sceneeditor.utils

import com.dorvonix.sceneeditor.model.scene.UndoAction

class UndoManager {

    val undoList = mutableListOf<UndoAction>()

    fun addUndoAction(action: UndoAction) {
        undoList.add(action)
    }

    fun isUndoEnabled() = undoList.size > 0

    fun undoLastAction(): UndoAction? {
        val lastAction = undoList.lastOrNull()
        if (lastAction != null) {
            undoList.remove(lastAction)
        }
        return lastAction
    }
}
