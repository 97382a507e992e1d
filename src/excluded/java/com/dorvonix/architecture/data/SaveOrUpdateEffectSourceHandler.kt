/*
 * Handles the response to saving an effect source: on error code 409 it reads the source's uuid,
 * clears it on the source object, and asks the network manager to update that uuid with the same
 * callback; any other response goes to the optional callback.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.BaseResponse
import com.dorvonix.architecture.network.bean.effect.EffectSource

internal class SaveOrUpdateEffectSourceHandler(private val source: EffectSource,
                                               private val layer: DataLayer,
                                               private val callback: ((ApiResource<BaseResponse>) -> Unit)?)
  : Function1<ApiResource<BaseResponse>, Unit> {

  override fun invoke(it: ApiResource<BaseResponse>) {
    // Conflict: the source already exists, so update it under its previous uuid
    if (it.error?.code == 409) {
      val uuid = source.uuid ?: ""
      source.uuid = null

      layer.networkManager.updateEffectSource(uuid, source, callback)
    } else {
      callback?.invoke(it)
    }
  }

}
