/*
 * One contiguous run of LEDs, given as its first LED index and its length.
 */
package com.android.app.entity

data class LedStringEntity(
    val firstLedId: Int,
    val length: Int
)
