/*
 * Supplies CreationExtras for building a ViewModel. It uses the producer's result when there is a
 * producer and it returns non-null. Otherwise it falls back to the lazily resolved owner's default
 * extras, or to empty extras when the owner has no default factory.
 */
package com.android.app.ui.view.controlcentre

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extrasProducerValue = extrasProducer?.invoke()
        if (extrasProducerValue != null) {
            return extrasProducerValue
        }
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }

}
