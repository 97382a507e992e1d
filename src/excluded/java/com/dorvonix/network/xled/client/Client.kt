package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.network.xled.retrofit.DorvonixApiV1
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit API for the device at [ip], scalars converter first, then Gson.
 */
fun createClient(ip: String, okHttpClient: OkHttpClient): DorvonixApiV1 =
    Retrofit.Builder()
        .baseUrl("http://$ip")
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(MappingUtils.gson))
        .build()
        .create(DorvonixApiV1::class.java)
