/*
 * Enumerates two migration kinds: MY_EFFECTS and LOCAL_MEDIA_MODE.
 */
package com.android.app.entity

enum class MigrationType {

    MY_EFFECTS,

    LOCAL_MEDIA_MODE
}
