/*
 * Declares the suspend calls for reading, authorizing and removing the Alexa account link.
 */
package com.android.app.datasource

import com.android.app.entity.alexa.AlexaLinkingEntity

interface CloudDataSource {
    suspend fun getAlexaLinking(): AlexaLinkingEntity
    suspend fun postAlexaAuthCode(code: String): Boolean
    suspend fun deleteAlexaLink(): Boolean
}
