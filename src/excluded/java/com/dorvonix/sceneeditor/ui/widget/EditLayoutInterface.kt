/*
 * Declares one read-only string property, currentObjectId, for implementers to supply.
 */
package com.dorvonix.sceneeditor.ui.widget

interface EditLayoutInterface {
    val currentObjectId: String
}
