/*
 * Returns this string's translation for the default locale's language, or the string itself when
 * none exists.
 */
@file:JvmName("LocalizedEffectNamesManagerKt")

package com.dorvonix.core.manager

import java.util.Locale

fun String.getLocalizedName(): String {
    val language: String = Locale.getDefault().language
    return LocalizedEffectNamesManager.translations[language]?.get(this) ?: this
}
