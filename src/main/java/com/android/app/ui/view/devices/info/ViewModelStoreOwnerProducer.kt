/*
 * Adapts an untyped producer into a ViewModelStoreOwner supplier by casting its result.
 */
package com.android.app.ui.view.devices.info

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProducer(private val producer: () -> Any?) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // The cast throws when the result is null or not a ViewModelStoreOwner.
        return producer.invoke() as ViewModelStoreOwner
    }
}
