/*
 * Produces ViewModel creation extras by trying a caller-supplied producer first, then the owner's
 * default extras, and finally an empty set.
 */
package com.android.app.ui.view.devices.info

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

private class ViewModelExtrasProducer(
    private val producer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when the producer is absent or returns null.
        return producer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
