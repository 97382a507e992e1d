/*
 * Contract for locally stored entities that track deletion, pending writes, action status and when
 * the last pending write happened; needsUpdate returns false unless an implementation overrides
 * it.
 */
package com.android.app.entity

interface TLocalEntityInterface{
    var deleted: Boolean
    var pending: Boolean
    var actionStatus: String
    var dateLastWritePending: Long

    fun needsUpdate(controlEntity: TLocalEntityInterface?): Boolean {
        return false
    }
}
