/*
 * Deferred login retry: when run, it calls the data layer's login again with the same provider,
 * email and callback but one fewer retry, so 3 becomes 2.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.auth.AuthResponse

internal class LoginRetryAction(private val layer: DataLayer,
                                private val provider: DataLayer.Provider,
                                private val email: String,
                                private val retries: Int,
                                private val callback: (ApiResource<AuthResponse>) -> Unit)
  : Function0<Unit> {

  override fun invoke() {
    layer.login(provider, email, retries - 1, callback)
  }

}
