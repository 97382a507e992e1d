/*
 * Returns the activity's view-model store each time it is invoked.
 */
package com.android.app.ui.view.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
