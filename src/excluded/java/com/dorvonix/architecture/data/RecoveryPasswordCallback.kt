package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.bean.BaseResponse

internal class RecoveryPasswordCallback(private val callback: (ApiResource<BaseResponse>) -> Unit)
  : Function1<ApiResource<BaseResponse>, Unit> {

  /**
   * Forwards the whole resource unchanged, including the error.
   */
  override fun invoke(it: ApiResource<BaseResponse>) {
    callback(it)
  }

}
