/*
 * Holds an effect's title, uuid and filename with its raw bytes; as a plain class, two instances
 * are equal only if they are the same object.
 */
package com.android.app.entity

class RawEffectEntity (
    val title: String,
    val buffer: ByteArray,
    val uuid: String,
    val filename: String
)
