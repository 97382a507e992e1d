/*
 * Implementers report the current object's id as a String.
 */
package com.android.app.ui.widget

interface EditLayoutInterface {
    fun getCurrentObjectId(): String
}
