/*
 * Base for pattern configs; every subclass here keeps the default 100 by 100 size.
 */
package com.android.app.entity.wizard.buffer

open class PatternConfig internal constructor(
    val width: Float = 100f,
    val height: Float = 100f) {
}
