/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, reading it at each call
 * rather than caching it.
 */
package com.dorvonix.fxwizard.ui.main.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FXActivityViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
