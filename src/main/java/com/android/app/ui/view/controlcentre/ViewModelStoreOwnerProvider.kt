/*
 * Calls the producer on every invocation and casts the result, throwing ClassCastException if it
 * is not a ViewModelStoreOwner.
 */
package com.android.app.ui.view.controlcentre

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        val owner = ownerProducer()
        return owner as ViewModelStoreOwner
    }

}
