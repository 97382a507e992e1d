/*
 * Builds a fresh BaseApi each time it is invoked, using a Retrofit instance whose base URL is the
 * common API host from Configuration prefixed with https, and whose requests go through the
 * OkHttpClient that BaseClient provides.
 */
package com.dorvonix.network.base.client

import android.content.Context
import com.dorvonix.config.Configuration
import com.dorvonix.extension.MappingUtils
import com.dorvonix.network.base.retrofit.BaseApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class BaseApiFactory(
    private val context: Context,
    private val client: BaseClient,
) : () -> BaseApi {
    override fun invoke(): BaseApi {
        // Converter order matters: Retrofit asks the scalars converter first, so String and
        // primitive bodies stay raw, and every other type falls through to Gson with
        // MappingUtils.gson.
        return Retrofit.Builder().baseUrl("https://" + Configuration.getBaseUrlCommonApi(context))
            .client(client.provideOkHttpClient()).addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(MappingUtils.gson)).build()
            .create(BaseApi::class.java)
    }
}
