package com.android.app.ui.view.main

/**
 * A shared no-argument function that always returns false.
 */
object SetupNavigationDefaultFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
