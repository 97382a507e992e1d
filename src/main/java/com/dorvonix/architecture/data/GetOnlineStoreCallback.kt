/*
 * Binds a callback to a stored result so it can run later as a no-argument function, passing only
 * the result's data.
 */
package com.dorvonix.architecture.data

import com.android.app.entity.ApiResource
import com.dorvonix.architecture.network.bean.GetEffectsResponse

internal class GetOnlineStoreCallback(private val callback: (GetEffectsResponse?) -> Unit,
                                      private val result: ApiResource<GetEffectsResponse>)
  : Function0<Unit> {

  override fun invoke() {
    callback(result.data)
  }

}
