/*
 * Handles a login response with rate-limit retries: a failure with error code 429 while retries
 * remain is scheduled after a random delay as a LoginRetryAction, which calls login again. Every
 * other response, including a 429 once retries reach zero, goes to the callback, with the auth
 * response and refresh token stored first only on success.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.auth.AuthResponse
import com.dorvonix.extension.GeneralUtils
import kotlin.random.Random

internal class LoginRetryHandler(private val callback: (ApiResource<AuthResponse>) -> Unit,
                                 private val retries: Int,
                                 private val layer: DataLayer,
                                 private val provider: DataLayer.Provider,
                                 private val email: String)
  : (ApiResource<AuthResponse>) -> Unit {

  override fun invoke(response: ApiResource<AuthResponse>) {
    if (response.isSuccess.not() && retries > 0 && response.error?.code == 429) {
      // Too many requests: retry after a random delay of 2 to 6 seconds
      val delay = Random.nextInt(2, 7) * 1000
      // Retries are passed unchanged here; LoginRetryAction subtracts one before calling login.
      GeneralUtils.delayAction(delay, LoginRetryAction(layer, provider, email, retries, callback))
    } else {
      if (response.isSuccess) {
        response.data?.let {
          layer.persistentDataManager.authResponse = it
          layer.persistentDataManager.refreshToken = it.refresh_token
        }
      }

      callback(response)
    }
  }

}
