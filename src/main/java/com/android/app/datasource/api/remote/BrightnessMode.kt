/*
 * Moshi reads and writes these values as the lowercase strings enabled and disabled.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json

enum class BrightnessMode {
    @Json(name = "enabled")
    ENABLED,
    @Json(name = "disabled")
    DISABLED
}
