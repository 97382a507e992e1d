/*
 * A serializable holder for one effect record, with nullable fields and no logic of its own.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that lacks a key gives null instead of a
 * missing-field error.
 */
@Serializable
data class CloudEffectRemote(
    val category: String? = null,
    val contentUrl: String? = null,
    val created: String? = null,
    val imageUrl: String? = null,
    val layoutType: List<String>? = null,
    val ledProfiles: List<String>? = null,
    val name: String? = null,
    val order: Int? = null,
    val params: String? = null,
    val tags: String? = null,
    val type: String? = null,
    val updated: String? = null,
    val uuid: String? = null
)
