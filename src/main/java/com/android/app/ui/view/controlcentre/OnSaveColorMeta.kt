package com.android.app.ui.view.controlcentre

/**
 * Function object that always returns the fixed value 3000 when invoked.
 */
internal object OnSaveColorMeta : (() -> Long) {
    override fun invoke(): Long = 3000
}
