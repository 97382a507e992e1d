/*
 * A shared callback that does nothing when invoked.
 */
package com.dorvonix.gui.presenter

internal object IgnoreError : () -> Unit {
	override fun invoke() = Unit
}
