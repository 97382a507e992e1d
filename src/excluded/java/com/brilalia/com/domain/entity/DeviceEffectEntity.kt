/*
 * Parcelize generates Parcelable support, letting this mutable five-field record pass through
 * Android Bundles and Intents.
 */
package com.brilalia.com.domain.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeviceEffectEntity(var duration: Int, var handle: Int, var id: Int, var name: String, var uniqueId: String): Parcelable
