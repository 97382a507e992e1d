/*
 * Layout ordering modes; no constant passes a value, so all three keep null.
 */
package com.android.app.entity.scene

enum class SceneLayoutOrder(val value: Int? = null) {
    MATRIX,
    LINEAR,
    NONE
}
