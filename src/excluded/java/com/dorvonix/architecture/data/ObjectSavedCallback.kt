package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.extension.getBodyNullable
import com.dorvonix.model.DorvonixDevice

import retrofit2.Response

/**
 * Callback that saves the object returned in [response] for the given [device]
 *
 * @param [device] the [DorvonixDevice] the object belongs to
 * @param [layer] Data layer entry point
 *
 */
internal class ObjectSavedCallback(private val layer: DataLayer,
                                   private val device: DorvonixDevice,
                                   private val response: Response<TwObject>) : () -> Unit {
    override fun invoke() {
        // The response was captured when this callback was built; a response without a body passes
        // null to objectSaved.
        layer.persistentDataManager.objectSaved(device, response.getBodyNullable())
    }
}
