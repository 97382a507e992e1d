/*
 * Groups the app URL, web URL and per-platform service unlink URLs for Alexa linking.
 */
package com.android.app.entity.alexa

data class AlexaUrlsEntity(
    val appUrl: String,
    val serviceUnlinkUrl: ServiceUnlinkUrlEntity,
    val webUrl: String
)
