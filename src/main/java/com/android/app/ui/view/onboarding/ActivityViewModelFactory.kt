/*
 * Yields the activity's default view-model factory, read anew on each invocation rather than
 * captured once.
 */
package com.android.app.ui.view.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
