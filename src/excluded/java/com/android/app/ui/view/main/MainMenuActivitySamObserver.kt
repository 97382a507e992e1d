package com.android.app.ui.view.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that wraps a Kotlin function so it can be used where an [Observer] is expected.
 * Two wrappers are equal when they delegate to equal functions.
 */
internal class MainMenuActivitySamObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equal to any Observer that is also a FunctionAdapter and wraps an equal function, whatever
     * its class.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Returns the hash code of the wrapped function
     * @return [Int] - function hash code
     */
    override fun hashCode(): Int {
        // Kept in step with equals, so equal delegates give equal hashes.
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
