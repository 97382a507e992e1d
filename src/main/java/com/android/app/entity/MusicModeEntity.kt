package com.android.app.entity

/**
 * @param mode modes:
 * 1. off
 * 2. v2
 * */
class MusicModeEntity constructor(mode: String) {
    // The mode string as the device sends it; callers read it parsed, as mode.
    private val modeString: String = mode

   enum class ModeType(val value: String) {
      OFF("off"),
      ON("v2")
   }

   val mode: ModeType
      // Any string other than "off" or "v2" maps to OFF, so isModeOff also returns true for
      // unknown modes.
      get() = ModeType.values().associateBy(ModeType::value)[modeString] ?: ModeType.OFF

   companion object {
      fun createModeOff(): MusicModeEntity {
         return MusicModeEntity(ModeType.OFF.value)
      }

      fun createModeOn(): MusicModeEntity {
         return MusicModeEntity(ModeType.ON.value)
      }
   }


   fun isModeOff() = mode == ModeType.OFF

   fun isModeOn() = mode == ModeType.ON

    // Two are equal when every stored value is equal.
    private fun storedValues(): List<Any?> = listOf(modeString)

    override fun equals(other: Any?): Boolean = other is MusicModeEntity && storedValues() == other.storedValues()

    override fun hashCode(): Int = storedValues().hashCode()

    override fun toString(): String = "MusicModeEntity(mode=$modeString)"
}
