/*
 * Lists role actions, each paired with a fixed string value.
 */
package com.dorvonix.models

enum class TypeRoleAction(val value:String) {
    ROLE("role"),
    REMOVE("remove"),
    TRANSFER_OWNERSHIP("transfer")
}
