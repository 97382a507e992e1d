/*
 * Parses HTML into a Spanned on any Android release.
 */
package com.android.app.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object TextUtils {
    @JvmStatic
    fun fromHtml(html: String): Spanned {
        // Releases before N lack the flags overload, so they use the deprecated one-argument call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }
}
