/*
 * Forwards each resource, success or error, unchanged to the wrapped callback; it adds no checks,
 * storage or transformation.
 */
package com.dorvonix.architecture.data

import com.android.app.entity.ApiResource
import com.android.app.datasource.api.remote.response.BaseResponse

internal class RecoveryPasswordCallback(private val callback: (ApiResource<BaseResponse>) -> Unit)
  : Function1<ApiResource<BaseResponse>, Unit> {

  override fun invoke(resource: ApiResource<BaseResponse>) {
    callback(resource)
  }

}
