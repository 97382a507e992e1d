/*
 * Carries the device's initial music settings as raw integers and flags the case with no mood
 * selected.
 */
package com.android.app.entity

/**
 * The initial music config on device.
 * */
data class MusicConfigEntity constructor(val autoMoodMode: Int,
                                         val moodIndex: Int,
                                         val effectIndex: Int,
                                         val moodsNumber: Int,
                                         val ledMode: Int,
                                         val skipOff: Int,
                                         val keepIndex: Int) {
   /**
    * Only a moodIndex of -1 counts as moodless; any other value, including 0, counts as a mood.
    */
   fun isMoodless() = this.moodIndex == -1
}
