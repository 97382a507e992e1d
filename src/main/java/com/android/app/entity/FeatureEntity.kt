/*
 * Describes a serializable feature flag whose name is one of a fixed set of enum codes, with its
 * raw value, a disabled switch and an optional list of user ids. isDisabled combines that switch
 * with the user list to decide the flag's state for each user.
 */
package com.android.app.entity

import java.io.Serializable

data class FeatureEntity(
        val name: Name,
        val value: String,
        val disabled: Boolean,
        val users: List<Int>?,
        private val originalName: String
) : Serializable {
    enum class Name(val code: String) {
        UNKNOWN("_"),
        DISABLE_HOMEKIT("disable_homekit"),
        DISABLE_DIM_MAPPING("disable_dimMapping"),
        FXWIZARD_LAYERS("fxwizard_layers"),
        DISABLE_PRODUCTS_FETCH("disable_products_fetch"),
        MAPPING_LOG("mapping_log"),
        DUPLICATED_IP_CHECK("duplicated_ip_check"),
        FORCED_CLOUD_SYNC("forced_cloud_sync"),
        OFFLINE_WARNINGS("offline_warnings"),
        PRO_DISABLE_BACKGROUND_FETCH("pro_disable_background_fetch"),
        RETAIL_DISABLE_BACKGROUND_FETCH("retail_disable_background_fetch"),
        DISABLE_FW_UPDATE("disable_fw_update"),
        FORCE_GEN_2_FW_UPDATE("force_gen2_fw_update"),
        FORCE_MUSIC_FW_UPDATE("force_music_fw_update"),
        EXPLORE_SECTION("explore_section"),
        LAYOUT_EDITOR("layout_editor")
    }

    // Enabled only when no user list is set, or the user is in a non-empty list
    fun isDisabled(userId: Int?): Boolean {
        // Example: with users [3, 5], userId 4 or null returns true, and so does an empty list;
        // disabled set to true returns true whatever the users.
        return disabled || !(users == null || users.isNotEmpty() && users.contains(userId))
    }
}
