/*
 * Wraps a login callback: when the response carries data, stores it and its refresh token in the
 * data layer's persistent manager, then always forwards the response unchanged, even when data is
 * null.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.auth.AuthResponse

internal class LoginResponseStore(private val callback: (ApiResource<AuthResponse>) -> Unit,
                                  private val layer: DataLayer)
  : (ApiResource<AuthResponse>) -> Unit {

  override fun invoke(response: ApiResource<AuthResponse>) {
    response.data?.let {
      layer.persistentDataManager.authResponse = it
      layer.persistentDataManager.refreshToken = it.refresh_token
    }

    callback(response)
  }

}
