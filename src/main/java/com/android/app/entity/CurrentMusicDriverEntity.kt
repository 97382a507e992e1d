package com.android.app.entity

class CurrentMusicDriverEntity(
    val handle: Int?,
    val uniqueId: String?,
    action: String
) {
    // The action string as the device sends it; callers read it parsed, as action.
    private val actionString: String = action

    enum class Action(val value: String) {
        ACTION_NEXT("next"),
        ACTION_PREV("prev"),
    }

    companion object {
        val empty get() = CurrentMusicDriverEntity(null, null, "")
    }

    val action: Action?
        // Returns null when action matches no Action value, as with empty.
        get() = Action.entries.associateBy { it.value }[actionString]

    // Two are equal when every stored value is equal.
    private fun storedValues(): List<Any?> = listOf(handle, uniqueId, actionString)

    override fun equals(other: Any?): Boolean = other is CurrentMusicDriverEntity && storedValues() == other.storedValues()

    override fun hashCode(): Int = storedValues().hashCode()

    override fun toString(): String = "CurrentMusicDriverEntity(handle=$handle, uniqueId=$uniqueId, action=$actionString)"
}
