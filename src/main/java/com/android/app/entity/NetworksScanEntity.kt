/*
 * Pairs a result code with the list of networks a scan returned.
 */
package com.android.app.entity

data class NetworksScanEntity(
    val code: Int,
    val networks: List<NetworkEntity>
)
