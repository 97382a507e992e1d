package com.android.app.entity.alexa

data class AccountLinkEntity(
    private val mode: String,
    private val status: String
) {
    /**
     * Unrecognised mode strings map to NOT_SET; matching against value is exact and
     * case-sensitive.
     */
    fun getMode(): AlexaMode =
        AlexaMode.entries.associateBy { it.value }[mode] ?: AlexaMode.NOT_SET

    /**
     * Unrecognised status strings map to NOT_LINKED.
     */
    fun getStatus(): AlexaLinkState =
        AlexaLinkState.entries.associateBy { it.value }[status] ?: AlexaLinkState.NOT_LINKED

    enum class AlexaMode(val value: String) {
        DORVONIX("DORVONIX"),
        SERVICE("SERVICE"),
        NOT_SET("NOT_SET")
    }

    enum class AlexaLinkState(val value: String) {
        NOT_LINKED("NOT_LINKED"),
        LINKED("LINKED")
    }
}
