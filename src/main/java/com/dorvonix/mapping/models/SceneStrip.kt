/*
 * Wraps a single LED count with data-class equality and copy.
 */
package com.dorvonix.mapping.models

data class SceneStrip(
    val ledCount: Int
)
