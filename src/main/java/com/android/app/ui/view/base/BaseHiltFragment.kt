/*
 * Adds screen tracking and a view-model start hook to BaseFragment, both run from onCreate with
 * tracking launched first. trackScreen pairs the selected-device stream with a one-time music
 * lookup and reports each pairing while the fragment is resumed.
 */
package com.android.app.ui.view.base

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseHiltFragment<V: ViewBinding>: BaseFragment<V>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
        startViewModel()
    }

    override fun onResume() {
        Timber.tag("debug").i("POSITION:: ${javaClass.simpleName}")
        super.onResume()
    }

    /**
     * Empty by default; subclasses override it to begin their own work, and it runs once per
     * onCreate, after tracking has been launched.
     */
    open fun startViewModel(){}

    // Reports this screen with the selected device and the music device whenever the fragment is resumed
    open fun trackScreen(){
        val screenName = javaClass.simpleName
        lifecycleScope.launch {
            // Collection restarts on each resume and is cancelled when paused, so the music lookup
            // runs again on every resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                combine(
                    deviceRepository.getSelectedObject(),
                    flow { emit(deviceRepository.getDorvonixMusic()) }
                ) { selectedObject, dorvonixMusic -> selectedObject to dorvonixMusic }
                    .collect { (device, dorvonixObject) ->
                        device?.let {
                            // Runs only for a non-null selected device; a null selection sends no
                            // report.
                            firebaseManager.trackScreen(
                                ledObject = it,
                                musicObject = dorvonixObject,
                                screenName = screenName
                            )
                        }
                    }
            }
        }
    }
}
