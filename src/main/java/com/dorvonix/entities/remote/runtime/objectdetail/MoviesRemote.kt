/*
 * Serializable set of available movies plus the playing one; missing keys decode to null.
 */
package com.dorvonix.entities.remote.runtime.objectdetail

import kotlinx.serialization.Serializable

@Serializable
data class MoviesRemote(
    val available: List<MovieRemote?>? = null,
    val playing: MovieRemote? = null
)
