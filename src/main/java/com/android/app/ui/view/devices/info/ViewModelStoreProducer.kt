/*
 * Supplies the ViewModelStore of a lazily resolved owner.
 */
package com.android.app.ui.view.devices.info

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

private class ViewModelStoreProducer(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Reading owner.value resolves the owner on first use and returns that same owner on later
        // calls.
        return owner.value.viewModelStore
    }
}
