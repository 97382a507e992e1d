/*
 * Holds a music mood's display data together with its list of effects.
 */
package com.android.app.entity

data class MusicMoodEntity(
    val position: Int,
    val index: Int,
    val uuid: String,
    val name: String,
    val icon: String,
    val color: String,
    val effects: List<MusicMoodEffectEntity>
) {

    /**
     * Returns the first effect whose index is -1, or null when no effect has that index.
     */
    fun getShuffleEffect(): MusicMoodEffectEntity? {
        return effects.find { it.index == -1 }
    }

}
