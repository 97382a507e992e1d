/*
 * Enumerates sync actions, each paired with the lowercase string held in its action property, such
 * as created or deleted.
 */
package com.android.app.entity.sync

enum class SyncActionStatus(val action : String) {
    SERVER("server"),
    CREATED("created"),
    UPDATED("updated"),
    UPDATED_FROM_SERVER("updated_from_server"),
    DELETED("deleted"),

    REMOVED_USER_FROM_INSTALLATION("remove_user_from_installation")
}
