/*
 * Derives which effect-detail actions are visible: while busy, every flag is false; otherwise each
 * action follows its own permission flag.
 */
package com.android.app.ui.view.gallery.detail

import com.dorvonix.models.EffectDetailActionsVisibility

suspend fun toEffectActionsVisibility(
    busy: Boolean,
    canEdit: Boolean,
    canShare: Boolean,
    canDuplicate: Boolean
): EffectDetailActionsVisibility = EffectDetailActionsVisibility(
    !busy,
    !busy && canEdit,
    !busy && canShare,
    !busy && canDuplicate
)
