/*
 * Turns a lambda into a LiveData Observer that passes each value to it. equals and hashCode go
 * through the wrapped function, so two wrappers of the same lambda compare equal.
 */
package com.android.app.ui.view.createeffect.wizard

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (value: T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function(t)
    }

    override fun equals(other: Any?) = when {
        other !is Observer<*> || other !is FunctionAdapter -> false
        else -> functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
