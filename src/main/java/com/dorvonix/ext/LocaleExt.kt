/*
 * Builds a locale's language tag, dropping extensions on API 26 and later.
 */
package com.dorvonix.ext

import android.os.Build
import java.util.Locale

object LocaleExt {
    fun Locale.toSimpleLanguageTag() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        stripExtensions().toLanguageTag()
    } else {
        toLanguageTag()
    }
}
