/*
 * Deferred registration retry: when run, it calls the data layer's registerUser with the same
 * request and callback and retries reduced by one, so 2 becomes 1.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.BaseResponse
import com.dorvonix.architecture.network.bean.user.register.RegisterUserRequest

internal class RegisterUserRetryAction(private val layer: DataLayer,
                                       private val request: RegisterUserRequest,
                                       private val retries: Int,
                                       private val callback: (ApiResource<BaseResponse>) -> Unit)
  : Function0<Unit> {

  override fun invoke() {
    layer.registerUser(request, retries - 1, callback)
  }

}
