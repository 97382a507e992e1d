/*
 * Sync roles, each carrying the lowercase string stored in SyncEntity.mode.
 */
package com.brilalia.com.domain.entity

enum class SyncMode(val value: String) {
    MASTER("master"),
    SLAVE("slave"),
    NONE("none")
}
