package com.android.app.entity

data class GenericFilterEntity (
    val value: Int,
    private val mode: String,
    val type: String = "A"
) {

    companion object {
        fun getEmpty() = GenericFilterEntity(value=-1, mode = "", type = "")
    }

    fun getMode(): ModeType {
        // Any mode not listed, including the empty one from getEmpty(), reads as DISABLED.
        return ModeType.values().associateBy { it.value }[mode] ?: ModeType.DISABLED
    }

    enum class ModeType(val value: String) {
        DISABLED("disabled"),
        ENABLED("enabled")
    }

}
