/*
 * Holds the text, icon and status values shown for a single device item.
 */
package com.dorvonix.models

data class DeviceItemModel(
	val macAddress: String,
	val deviceIcon: Int,
	val connectionStatusDrawable: Int,
	val title: String,
	val subtitle: String,
	val isSubtitleVisible: Boolean
)
