/*
 * Supplies the activity's default ViewModelProvider.Factory as a no-argument function, reading it
 * on each call instead of keeping it.
 */
package com.android.app.ui.view.createeffect.wizard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultFactoryProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
