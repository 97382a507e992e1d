/*
 * Serializable scene: an object UUID plus a mutable list of placed layouts, measured in a space
 * bounded 0 to 1.
 */
package com.android.app.entity.scene

import java.io.Serializable

data class SceneEntity(
    val objectUuid: String,
    val layouts: MutableList<SceneLayoutEntity>
) : Serializable {
    companion object {
        private const val MIN_X = 0.0
        private const val MAX_X = 1.0
        /**
         * WIDTH and HEIGHT both use the X bounds, so each works out to 1.0 - 0.0 = 1.0.
         */
        const val WIDTH: Double = MAX_X - MIN_X
        const val HEIGHT: Double = MAX_X - MIN_X
    }
}
