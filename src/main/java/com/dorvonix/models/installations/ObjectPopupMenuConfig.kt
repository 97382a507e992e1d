/*
 * Three flags for an object's menu: whether it uses a popup, and whether auto-configuration and
 * delete are enabled.
 */
package com.dorvonix.models.installations

data class ObjectPopupMenuConfig(
    val usePopup: Boolean,
    val enableAutoConfig: Boolean,
    val enableDelete: Boolean
)
