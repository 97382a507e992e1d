/*
 * Sealed marker interface; the installation header and item models both implement it.
 */
package com.dorvonix.models.installations

sealed interface BottomSheetData
