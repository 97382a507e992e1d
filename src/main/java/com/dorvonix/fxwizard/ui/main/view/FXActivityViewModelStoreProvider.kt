/*
 * Supplies the activity's ViewModelStore lazily, reading the property at each invocation instead
 * of storing it.
 */
package com.dorvonix.fxwizard.ui.main.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FXActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
