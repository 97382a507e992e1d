/*
 * Handles a registration response with rate-limit retries: a failure with error code 429 while
 * retries remain is passed to GeneralUtils.delayAction as a RegisterUserRetryAction, which calls
 * registerUser again with retries minus one.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.BaseResponse
import com.dorvonix.architecture.network.bean.user.register.RegisterUserRequest
import com.dorvonix.extension.GeneralUtils
import kotlin.random.Random

internal class RegisterUserRetryHandler(private val callback: (ApiResource<BaseResponse>) -> Unit,
                                        private val retries: Int,
                                        private val layer: DataLayer,
                                        private val request: RegisterUserRequest)
  : Function1<ApiResource<BaseResponse>, Unit> {

  override fun invoke(it: ApiResource<BaseResponse>) {
    if (it.isSuccess.not() && retries > 0 && it.error?.code == 429) {
      // Too many requests: retry after a random delay of 2 to 6 seconds
      val delay = Random.nextInt(2, 7) * 1000
      GeneralUtils.delayAction(delay, RegisterUserRetryAction(layer, request, retries, callback))
    } else {
      // Successes, other errors and a 429 with no retries left all reach the callback unchanged;
      // nothing is stored here.
      callback(it)
    }
  }

}
