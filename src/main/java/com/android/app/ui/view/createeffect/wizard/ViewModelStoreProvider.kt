/*
 * Exposes the activity's ViewModelStore as a no-argument function, looked up on each call instead
 * of being kept at construction.
 */
package com.android.app.ui.view.createeffect.wizard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
