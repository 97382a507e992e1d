/*
 * Maps each sync role to the string that MovieSyncEntity stores as its mode.
 */
package com.android.app.entity

enum class MovieSyncMode(val value: String) {
   MASTER("master"),
   SLAVE("slave"),
   NONE("none")
}
