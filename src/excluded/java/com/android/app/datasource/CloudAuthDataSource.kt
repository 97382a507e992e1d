/*
 * Declares suspending cloud calls that check service availability and the app version, and that
 * download effect text and frame bytes.
 */
package com.android.app.datasource

import com.android.app.entity.CheckOutOfServiceEntity
import com.android.app.entity.CheckVersionEntity

interface CloudAuthDataSource {
    suspend fun checkOutOfService(): CheckOutOfServiceEntity

    suspend fun checkVersion(version: String, build: Int): CheckVersionEntity

    suspend fun downloadEffect(url: String): String

    suspend fun downloadFrames(url: String): ByteArray
}
