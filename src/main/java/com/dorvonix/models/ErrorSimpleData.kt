/*
 * Error state with an open flag, a message, an optional title and a dismiss action that defaults
 * to GENERIC.
 */
package com.dorvonix.models

data class ErrorSimpleData(
	val open: Boolean,
	val title: String? = null,
	val message: String,
	val typeAction: ErroActionAfterDismissing = ErroActionAfterDismissing.GENERIC
)
