package com.android.app.entity

/**
 * Effect inside each mood.
 * */
data class MusicMoodEffectEntity constructor(val position: Int,
                                             val index: Int,
                                             val uniqueId: String,
                                             val name: String,
                                             val color: String,
                                             val moodIndex: Int)
