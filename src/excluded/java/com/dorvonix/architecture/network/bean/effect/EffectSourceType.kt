/*
 * Enum of effect source kinds whose wire strings equal their constant names.
 */
package com.dorvonix.architecture.network.bean.effect

enum class EffectSourceType(val type: String) {
    JS("JS"),
    NATIVE("NATIVE"),
    RAW("RAW")
}
