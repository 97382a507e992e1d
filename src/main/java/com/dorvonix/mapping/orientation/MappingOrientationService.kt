/*
 * Publishes the default display's rotation as a reconstruction orientation through a state flow
 * that starts at PORTRAIT. Construction registers a display listener on the main looper. Each
 * change event for the default display schedules a delayed read of its rotation, which is mapped
 * and pushed into the flow. Callers either collect observeOrientation or poll orientation(), and
 * should call teardown to unregister the listener.
 */
package com.dorvonix.mapping.orientation

import android.app.Application
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.Surface
import androidx.core.content.getSystemService
import com.dorvonix.mapping.reconstruction.ReconstructionData
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class MappingOrientationService @Inject constructor(app: Application) {
    private val displayManager = app.getSystemService<DisplayManager>()
    /**
     * Resolved once at construction; it stays null if the display service is missing, and then no
     * change is ever acted on.
     */
    private val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)

    /**
     * Nothing reads the real rotation at startup, so the value stays PORTRAIT until the first
     * change event fires, even if the device is already in landscape.
     */
    private val orientationSubject = MutableStateFlow(
        ReconstructionData.Orientation.PORTRAIT
    )

    private val displayListener = buildDisplayListener()

    init {
        bindPhoneOrientation()
    }

    private fun bindPhoneOrientation() {
        // Callbacks are delivered on the main thread, the same thread that later runs the delayed
        // read.
        displayManager?.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
    }

    private fun buildDisplayListener(): DisplayManager.DisplayListener {
        return object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {}
            override fun onDisplayChanged(displayId: Int) {
                // Events for other displays are ignored.
                if (display != null && display.displayId == displayId) {
                    delayedUpdateOrientation()
                }
            }

            override fun onDisplayRemoved(displayId: Int) {}
        }
    }

    /**
     * Each qualifying event posts its own read, so a burst of changes gives several reads, each
     * made 200 ms after its event.
     */
    private fun delayedUpdateOrientation() {
        Handler(Looper.getMainLooper()).postDelayed(
            { updateOrientation() },
            UPDATE_ROTATION_DELAY
        )
    }

    private fun getRotation(): Int {
        // A missing display yields 0, which equals Surface.ROTATION_0 and therefore maps to
        // PORTRAIT.
        return display?.rotation ?: 0
    }

    private fun reconstructionOrientation(
        orientation: Int,
    ): ReconstructionData.Orientation {
        // For example, ROTATION_90 becomes LANDSCAPE_LEFT; any value outside the four constants
        // falls back to PORTRAIT.
        return when (orientation) {
            Surface.ROTATION_0 -> ReconstructionData.Orientation.PORTRAIT
            Surface.ROTATION_90 -> ReconstructionData.Orientation.LANDSCAPE_LEFT
            Surface.ROTATION_180 -> ReconstructionData.Orientation.PORTRAIT_UPSIDE_DOWN
            Surface.ROTATION_270 -> ReconstructionData.Orientation.LANDSCAPE_RIGHT
            else -> ReconstructionData.Orientation.PORTRAIT
        }
    }

    private fun updateOrientation() {
        val orientation = reconstructionOrientation(
            orientation = getRotation()
        )
        // StateFlow drops a value equal to the current one, so collectors only see real changes.
        orientationSubject.value = orientation
    }

    fun observeOrientation(): Flow<ReconstructionData.Orientation> {
        return orientationSubject
    }

    fun orientation(): ReconstructionData.Orientation {
        return orientationSubject.value
    }

    /**
     * Only removes the listener; reads already posted to the handler still run.
     */
    fun teardown() {
        displayManager?.unregisterDisplayListener(displayListener)
    }

    companion object {
        private const val UPDATE_ROTATION_DELAY = 200L
    }
}
