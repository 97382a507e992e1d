/*
 * Signals a missing effect at effectIndex within a mood, and reports both indexes in its message.
 */
package com.android.app

import com.android.app.entity.MusicMoodEntity

class WrongMoodEffectIndexException(
    val mood: MusicMoodEntity,
    val effectIndex: Int
): Throwable("MoodEffect not found, moodIndex = ${mood.index}, effectIndex = $effectIndex"){
}
