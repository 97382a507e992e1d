/*
 * Shared string key constants for onboarding, firmware update and navigation data; both sides must
 * use the same constant.
 */
package com.dorvonix.models.configuration

const val DEVICES_TO_ONBOARDING_LIST = "devices_to_onboarding_list"

const val CONTINUE_AFTER_MULTI_ONBOARDING = "continue_after_multi_onboarding"

/**
 * This value is not the snake_case form of its name.
 */
const val UPDATE_DATA_PARAMETER = "updateparameter"

const val FIRMWARE_UPDATELIST = "firmware_update_list"

const val UPDATEFIRMWARE_FROM_MULTIPLE_ONBOARDING = "update_firmware_from_multipleonboarding"
const val UPDATEFIRMWARE_CANBACK = "update_firmware_canback"


const val NAVIGATION = "navigation"
