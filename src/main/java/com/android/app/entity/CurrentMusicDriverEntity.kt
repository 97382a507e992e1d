package com.android.app.entity

data class CurrentMusicDriverEntity(
    val handle: Int?,
    val uniqueId: String?,
    private val action: String
) {
    enum class Action(val value: String) {
        ACTION_NEXT("next"),
        ACTION_PREV("prev"),
    }

    companion object {
        val empty get() = CurrentMusicDriverEntity(null, null, "")
    }

    fun getAction(): Action? {
        // Returns null when action matches no Action value, as with empty.
        return Action.entries.associateBy { it.value }[action]
    }
}
