/*
 * Wraps a Kotlin lambda as a lifecycle Observer and passes each changed value straight to that
 * lambda.
 */
package com.android.app.ui.view.controlcentre

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ControlCentreFragmentObserver<T : Any>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override val functionDelegate: Function<*> = function

    override fun equals(other: Any?): Boolean {
        val thatObserver = (other as? Observer<*>)
        // This is equal only to another FunctionAdapter observer that wraps an equal function,
        // which keeps equals consistent with hashCode.
        if (thatObserver is FunctionAdapter) {
            return (functionDelegate == thatObserver.functionDelegate)
        }

        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) = function(value)
}
