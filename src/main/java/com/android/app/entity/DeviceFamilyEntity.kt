package com.android.app.entity

/**
 * Lookups that match nothing resolve to DORVONIX, not UNKNOWN. UNKNOWN is returned only for the int
 * 0 or an empty string.
 */
@Suppress("unused")
enum class DeviceFamilyEntity(val value: Int, val string: String, val isPro: Boolean = false) {

// -----------------------------------------------------------------------
// Declaration

    /**
     * Unknown Light
     */
    UNKNOWN(0, ""),

    /**
     * Dorvonix Light
     */
    DORVONIX(1, "DORVONIX"),

    DORVONIX_PRO(2, "PRO", true),

    DORVONIX_PROWIFI(3, "PROWIFI", true),

    DORVONIX_PRO2(4, "PRO2", true),

    DORVONIX_MUSIC(5, "TM"),

    DORVONIX_MUSIC_PLAYER_PRO(6, "MPP", true),

    DORVONIX_PROSPI(7, "PROSPI", true),

    /**
     * No entry uses 8, so fromInt(8) returns DORVONIX.
     */
    DORVONIX_SQUARES(9, "SQR"),

    DORVONIX_PLUS(10, "PLUS");

// -----------------------------------------------------------------------
// Companion

    companion object {

        /**
         * Tries to find a Light Family by its Integer.
         * If no matches return `DORVONIX`
         */
        fun fromInt(family: Int): DeviceFamilyEntity =
            entries.find { it.value == family } ?: DORVONIX

        /**
         * Tries to find a Light Family by its String.
         * If no matches return `DORVONIX`
         */
        fun fromString(family: String): DeviceFamilyEntity =
            entries.find { it.string == family } ?: DORVONIX
    }

}
