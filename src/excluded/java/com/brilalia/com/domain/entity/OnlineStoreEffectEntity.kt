/*
 * Holds one online store effect record that Moshi reads and writes as JSON and that Android can
 * pass between components as a Parcelable. Only layoutType and params may be null; every other
 * property is required.
 */
package com.brilalia.com.domain.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorvonix.architecture.network.bean.LedProfile
import com.dorvonix.architecture.network.bean.Type
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OnlineStoreEffectEntity(
    val category: String,
    val contentUrl: String,
    val created: String,
    val imageUrl: String,
    val layoutType: List<String>?,
    val ledProfiles: List<LedProfile>,
    val name: String,
    val order: Int,
    val params: String?,
    val type: Type,
    val updated: String,
    val uuid: String
) : Parcelable
