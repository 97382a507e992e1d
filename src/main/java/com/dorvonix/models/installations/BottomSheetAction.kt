/*
 * Sealed marker interface without members, so every implementation must sit in this module and
 * package.
 */
package com.dorvonix.models.installations

sealed interface BottomSheetAction
