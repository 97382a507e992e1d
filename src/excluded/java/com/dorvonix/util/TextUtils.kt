/*
 * Turns an HTML string into styled text, using the flag-taking call on API 24 and later, and the
 * deprecated one-argument call on older versions.
 */
package com.dorvonix.util

import android.os.Build
import android.text.Html
import android.text.Spanned

object TextUtils {
    @JvmStatic
    fun fromHtml(html: String) : Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }
}
