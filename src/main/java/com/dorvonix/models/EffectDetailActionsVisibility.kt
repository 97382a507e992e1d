package com.dorvonix.models

/**
 * Data class representing the visibility state of effect detail actions.
 * This is used to determine which action buttons should be visible in the effect detail page.
 */
data class EffectDetailActionsVisibility(
	val showApplyAndFavorite: Boolean = false,
	val showEdit: Boolean = false,
	val showDelete: Boolean = false,
	val showModeAdjustment: Boolean = false
)
