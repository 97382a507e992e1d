/*
 * Lists the actions to run after an error is dismissed, each carrying a lowercase string value.
 */
package com.dorvonix.models

enum class ErroActionAfterDismissing(val value: String) {
	GENERIC("generic"),
	SHAREINSTLLATION("shareinstallation")
}
