/*
 * A stateless function object whose every invocation returns false.
 */
package com.android.app.ui.view.main

object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
