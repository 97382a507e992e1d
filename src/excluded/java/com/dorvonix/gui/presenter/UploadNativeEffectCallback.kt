/*
 * Uploads a native effect's movie once its name arrives. The name is resolved inside directory and
 * passed to the presenter with the device, the title and 1 divided by the group's maximum frame
 * rate; a null name does nothing.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.model.DorvonixDevice
import java.io.File
import kotlin.jvm.internal.Ref

internal class UploadNativeEffectCallback(private val directory: String, private val presenter: HorizontalEffectListGalleryPresenter,
                                 private val device: DorvonixDevice, private val title: Ref.ObjectRef<String>)
                                                                                                    : (String?) -> Unit {

    override fun invoke(movieName: String?) {
        if (movieName != null) {
            val file = File(directory, movieName)

            // The title is read when this runs, so changes made to the shared reference after
            // construction are picked up.
            presenter.uploadMovie(file, device, movieName, (1 / device.groupMaxFrameRate), title.element)
        }
    }
}
