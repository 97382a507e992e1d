/*
 * Mutable movie settings, where every field is nullable and defaults to null.
 */
package com.android.app.entity

data class MovieConfigEntity(
    var frameDelay: Int? = null,
    var framesNumber: Int? = null,
    var ledsNumber: Int? = null,
    var loopType: Int? = null,
    var sync: MovieSyncEntity? = null
)
