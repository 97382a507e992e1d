/*
 * Wraps a device's LED mode reply and reads its raw mode string as a Mode constant. The string
 * stays private and is parsed again on each read of mode, which the isMode and isPersistent checks
 * rely on. Mode converts by constant name to and from LedModeEntity, and getEmptyLedMode builds a
 * placeholder with blank identifiers.
 */
package com.android.app.entity

class DeviceLedModeEntity(
    mode: String,
    val uniqueId: String,
    val name: String,
    val shopMode: Int?,
    val id: Int,
    val detectMode: Int?,
    val colorConfig: DeviceColorConfigEntity?,
    val time: Long? = null
) {
    // The mode string as the device sends it; callers read it parsed, as mode.
    private val modeString: String = mode

    enum class Mode(val value: String) {
        ON("on"),
        OFF("off"),
        RESTART("restart"),
        MOVIE("movie"),
        RT("rt"),
        REMOTE_RT("remote_rt"),
        EFFECT("effect"),
        DEMO("demo"),
        PLAYLIST("playlist"),
        MUSIC_REACTIVE("musicreactive"),
        MAPPING("mapping"),
        COLOR("color"),
        PRESET("preset");

        /**
         * Matches by constant name, ignoring case, so MUSIC_REACTIVE pairs with a same-named
         * LedModeEntity and not with its value; returns null when none matches.
         */
        fun toLedMode(): LedModeEntity? = LedModeEntity.values()
            .find { name.equals(it.name, ignoreCase = true) }

        companion object {
            fun fromLedMode(mode: LedModeEntity): Mode? =
                values().find { it.name.equals(mode.name, ignoreCase = true) }
            /**
             * Null or blank gives OFF, a value matched ignoring case gives its constant ("Movie"
             * gives MOVIE), and any other text gives PRESET ("xyz").
             */
            fun fromLedMode(valueString: String?): Mode =
                valueString?.takeIf { it.isNotBlank() }
                    ?.let {
                        values().find { it.value.equals(valueString, ignoreCase = true) } ?: PRESET
                    }
                    ?: OFF
        }
    }

    /**
     * Unlike fromLedMode, the match is case-sensitive and unknown text gives OFF, so "Movie" or
     * "xyz" both read as OFF.
     */
    val mode: Mode get() = Mode.values().associateBy { it.value }.getOrDefault(modeString, Mode.OFF)

    fun isModeOff(): Boolean = mode == Mode.OFF

    fun isModeOn(): Boolean = mode == Mode.ON

    fun isPersistent(): Boolean {
        return when (mode) {
            Mode.MOVIE,
            Mode.PLAYLIST,
            Mode.COLOR,
            Mode.EFFECT,
            Mode.MUSIC_REACTIVE,
            -> true

            else -> false
        }
    }

    companion object {
        /**
         * Fills uniqueId and name with empty strings and id with 0; shopMode is null when the shop
         * feature exists, else 0.
         */
        fun getEmptyLedMode(
            mode: Mode,
            colorConfig: DeviceColorConfigEntity? = null,
            hasShopFeature: Boolean = true,
            detectMode: Int = 0,
            time: Long? = null,
        ) = DeviceLedModeEntity(
            mode.value,
            "",
            "",
            shopMode = if (hasShopFeature) null else 0,
            0,
            detectMode,
            colorConfig,
            time
        )
    }

    // Two are equal when every stored value is equal.
    private fun storedValues(): List<Any?> = listOf(modeString, uniqueId, name, shopMode, id, detectMode, colorConfig, time)

    /**
     * Compares the raw mode string, so "xyz" and "abc" differ though both read as OFF.
     */
    override fun equals(other: Any?): Boolean = other is DeviceLedModeEntity && storedValues() == other.storedValues()

    override fun hashCode(): Int = storedValues().hashCode()

    override fun toString(): String = "DeviceLedModeEntity(mode=$modeString, uniqueId=$uniqueId, name=$name, shopMode=$shopMode, id=$id, detectMode=$detectMode, colorConfig=$colorConfig, time=$time)"
}
