/*
 * Enumerates effect kinds, each paired with an integer code.
 */
package com.android.app.entity.effect

enum class EffectType(val value: Int) {
    UNDEFINED(0),
    JS(1),
    MEDIA(2),
    RAW(3),
    NATIVE(4);

    companion object {
        /**
         * Matches the constant name, not the code, and is case-sensitive, so "JS" gives JS while
         * "js", "1" or null give UNDEFINED.
         */
        fun from(value: String?) = values().associateBy(EffectType::name)[value] ?: UNDEFINED
    }
}
