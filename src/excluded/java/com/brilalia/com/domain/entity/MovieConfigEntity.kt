/*
 * Mutable movie settings: frame delay and count, LED count, loop type, sync.
 */
package com.brilalia.com.domain.entity

data class MovieConfigEntity(
    var code: Int = 0,
    var frameDelay: Int,
    var framesNumber: Int,
    var ledsNumber: Int,
    var loopType: Int? = null,
    var sync: SyncEntity? = null
)
