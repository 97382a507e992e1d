/*
 * Signals that no mood exists for moodIndex, and reports that index in its message.
 */
package com.android.app

class WrongMoodIndexException(
    val moodIndex: Int
): Throwable("Mood not found, moodIndex = $moodIndex"){
}
