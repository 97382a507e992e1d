/*
 * Adapts a callback taking a compile status response so it accepts an ApiResource, passing only
 * its data and dropping any error details.
 */
package com.dorvonix.architecture.data

import com.android.app.entity.ApiResource
import com.dorvonix.architecture.network.bean.CompileVideoEffectStatusResponse

internal class CompileVideoEffectCallback(private val callback: (CompileVideoEffectStatusResponse?) -> Unit) : (ApiResource<CompileVideoEffectStatusResponse>) -> Unit {

  override fun invoke(resource: ApiResource<CompileVideoEffectStatusResponse>) {
    callback(resource.data)
  }

}
