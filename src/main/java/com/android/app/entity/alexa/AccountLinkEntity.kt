package com.android.app.entity.alexa

class AccountLinkEntity(
    mode: String,
    status: String
) {
    // The strings as the cloud sends them; callers read them parsed, as mode and status.
    private val modeString: String = mode
    private val statusString: String = status

    /**
     * Unrecognised mode strings map to NOT_SET; matching against value is exact and
     * case-sensitive.
     */
    val mode: AlexaMode
        get() = AlexaMode.entries.associateBy { it.value }[modeString] ?: AlexaMode.NOT_SET

    /**
     * Unrecognised status strings map to NOT_LINKED.
     */
    val status: AlexaLinkState
        get() = AlexaLinkState.entries.associateBy { it.value }[statusString] ?: AlexaLinkState.NOT_LINKED

    enum class AlexaMode(val value: String) {
        DORVONIX("DORVONIX"),
        SERVICE("SERVICE"),
        NOT_SET("NOT_SET")
    }

    enum class AlexaLinkState(val value: String) {
        NOT_LINKED("NOT_LINKED"),
        LINKED("LINKED")
    }

    // Two are equal when every stored value is equal.
    private fun storedValues(): List<Any?> = listOf(modeString, statusString)

    override fun equals(other: Any?): Boolean = other is AccountLinkEntity && storedValues() == other.storedValues()

    override fun hashCode(): Int = storedValues().hashCode()

    override fun toString(): String = "AccountLinkEntity(mode=$modeString, status=$statusString)"
}
