/*
 * Two-value enum that tells the Mode edit apart from the GifImporter edit for media effects.
 */
package com.android.app.entity.effect

enum class MediaEffectEditType {
    Mode,
    GifImporter
}
