package com.android.app.entity.scene

class UndoManager {
    private val mutableUndoList: MutableList<UndoAction> = ArrayList()
    val undoList: List<UndoAction>
        get() = mutableUndoList

    fun addUndoAction(action: UndoAction) {
        mutableUndoList.add(action)
    }

    fun isUndoEnabled(): Boolean {
        return mutableUndoList.size > 0
    }

    /**
     * Last in, first out: returns and removes the newest action, or null when empty.
     */
    fun undoLastAction(): UndoAction? {
        val action = mutableUndoList.lastOrNull()
        // remove by position so an equal earlier action is left in place
        action?.let { mutableUndoList.removeAt(mutableUndoList.lastIndex) }
        return action
    }
}
