/*
 * Kinds of effect source, each carrying a string equal to its name.
 */
package com.brilalia.com.domain.entity

enum class EffectSourceType(val type: String) {
    JS("JS"),
    NATIVE("NATIVE"),
    RAW("RAW")
}
