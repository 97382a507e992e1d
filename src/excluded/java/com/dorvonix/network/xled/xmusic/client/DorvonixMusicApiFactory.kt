/*
 * Creates a new DorvonixMusicApiV1 on each invoke, pointed at plain HTTP on host url and sharing
 * the given OkHttpClient.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.extension.getGson
import com.dorvonix.network.xled.xmusic.retrofit.DorvonixMusicApiV1
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal class DorvonixMusicApiFactory(
    private val url: String,
    private val client: OkHttpClient,
) : () -> DorvonixMusicApiV1 {
    override fun invoke(): DorvonixMusicApiV1 {
        return Retrofit.Builder()
                .baseUrl("http://$url")
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build()
                .create(DorvonixMusicApiV1::class.java)
    }
}
