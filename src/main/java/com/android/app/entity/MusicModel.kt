package com.android.app.entity

/**
 * A unification entity for mode and mood.
 * */
data class MusicModel constructor(val mode: MusicModeEntity, val moods: List<MusicMoodEntity>)
