package com.android.app.entity

class GenericFilterEntity (
    val value: Int,
    mode: String,
    val type: String = "A"
) {
    // The mode string as the device sends it; callers read it parsed, as mode.
    private val modeString: String = mode


    companion object {
        fun getEmpty() = GenericFilterEntity(value=-1, mode = "", type = "")
    }

    val mode: ModeType
        // Any mode not listed, including the empty one from getEmpty(), reads as DISABLED.
        get() = ModeType.values().associateBy { it.value }[modeString] ?: ModeType.DISABLED

    enum class ModeType(val value: String) {
        DISABLED("disabled"),
        ENABLED("enabled")
    }

    // Two are equal when every stored value is equal.
    private fun storedValues(): List<Any?> = listOf(value, modeString, type)

    override fun equals(other: Any?): Boolean = other is GenericFilterEntity && storedValues() == other.storedValues()

    override fun hashCode(): Int = storedValues().hashCode()

    override fun toString(): String = "GenericFilterEntity(value=$value, mode=$modeString, type=$type)"
}
