package com.android.app.entity

/**
 * @param mode modes:
 * 1. off
 * 2. v2
 * */
data class MusicModeEntity constructor(private val mode: String) {
   enum class ModeType(val value: String) {
      OFF("off"),
      ON("v2")
   }

   fun getMode(): ModeType {
      // Any string other than "off" or "v2" maps to OFF, so isModeOff also returns true for
      // unknown modes.
      return ModeType.values().associateBy(ModeType::value)[mode] ?: ModeType.OFF
   }

   companion object {
      fun createModeOff(): MusicModeEntity {
         return MusicModeEntity(ModeType.OFF.value)
      }

      fun createModeOn(): MusicModeEntity {
         return MusicModeEntity(ModeType.ON.value)
      }
   }


   fun isModeOff() = getMode() == ModeType.OFF

   fun isModeOn() = getMode() == ModeType.ON
}
