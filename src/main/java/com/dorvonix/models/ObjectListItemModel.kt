/*
 * Row model for an object list that passes the fixed code 1 to ObjectItemModel and carries icon,
 * status drawable, on, connected, selection and enabled flags, and frame configuration.
 */
package com.dorvonix.models

data class ObjectListItemModel(
    val uuid: String,
    val deviceIcon: Int,
    val selectable: Boolean,
    val ctaVisible: Boolean,
    val connectionStatusDrawable: Int,
    val isOn: Boolean,
    val isConnected: Boolean,
    val title: String,
    val subtitle: String?,
    val selected: Boolean,
    val frameConfig: ObjectFrameConfig,
    val enabled: Boolean
) : ObjectItemModel(1)
