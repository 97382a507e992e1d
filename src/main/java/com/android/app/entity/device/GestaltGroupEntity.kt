/*
 * Holds a device's group role as a mode string and uid, with compat mode and optional size and
 * offset; the companion builds a NONE entry.
 */
package com.android.app.entity.device

data class GestaltGroupEntity(
    val mode: String = "",
    val uid: String = "",
    val compatMode: Int? = GroupCompatMode.DEFAULT.mode,
    var size: Int? = null,
    var offset: Int? = null
) {
    /**
     * Rebuilds the lookup map on each read; "master" gives MASTER, but "Master" or "" gives NONE.
     */
    val groupMode get() = GroupMode.entries.associateBy { it.mode }[mode] ?: GroupMode.NONE

    enum class GroupMode(val mode: String) {
        NONE("none"),
        SLAVE("slave"),
        MASTER("master")
    }

    enum class GroupCompatMode(val mode: Int) {
        GEN1(1),
        DEFAULT(0)
    }

    companion object {
        fun createModeNone() = GestaltGroupEntity(
            mode = GroupMode.NONE.mode
        )
    }
}
