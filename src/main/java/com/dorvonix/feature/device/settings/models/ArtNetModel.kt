/*
 * Order matters, because the entity stores a model by its ordinal position.
 */
package com.dorvonix.feature.device.settings.models

enum class ArtNetModel {
    BASIC_8BIT,
    PLUS_8BIT
}
