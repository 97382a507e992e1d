/*
 * A bottom-sheet action that pairs a display name and role string with an action type and an
 * optional icon.
 */
package com.dorvonix.models.installations

import android.graphics.drawable.Drawable

import com.dorvonix.models.TypeRoleAction

data class RoleAction(
    val name: String,
    val role: String,
    val action: TypeRoleAction,
    val icon: Drawable?): BottomSheetAction
