/*
 * Holds one service unlink URL for each of Android, iOS and web.
 */
package com.android.app.entity.alexa

data class ServiceUnlinkUrlEntity(
    val android: String,
    val ios: String,
    val web: String
)
