/*
 * Wraps the music-mode mic setting as an integer, with factories for the two values used: 0 for
 * off, 1 for on.
 */
package com.android.app.entity

/**
 * Mic enabled in music mode.
 * */
data class MusicMicEnabledEntity constructor(val micEnabled: Int) {
   companion object {
      fun createMicDisabled(): MusicMicEnabledEntity {
         return MusicMicEnabledEntity(0)
      }

      fun createMicEnabled(): MusicMicEnabledEntity {
         return MusicMicEnabledEntity(1)
      }
   }
}
