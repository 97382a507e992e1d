/*
 * Downloads or refreshes custom effects from a list and reports which ones were handled. For each
 * effect with a content URL, a native URL or a missing local file leads to a download, and the
 * downloaded text is saved as a native or a custom effect. An effect whose local file already
 * exists is only updated. The uuids are gathered and sent downstream in one emission.
 */
package com.dorvonix.architecture.data

import com.dorvonix.architecture.network.bean.Effect
import com.dorvonix.architecture.network.retrofit.RetrofitDownloadApi
import com.dorvonix.fxwizard.model.shader.obj.FxPattern

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Loops through [effects]: native effects and effects without a local file are downloaded and saved,
 * the others are updated. Emits the uuids of the handled effects.
 */
internal suspend fun FlowCollector<List<String>>.collectCustomEffects(effects: List<Effect>,
                                                                      dataLayer: DataLayer,
                                                                      defaultRetrofitDownloadApi: RetrofitDownloadApi,
                                                                      patterns: MutableMap<String, FxPattern>) {
    val effectsUuidUpToDate = mutableListOf<String>()

    effects.forEach { effect ->
        effect.contentUrl?.apply {
            // The suffix check ignores case, so "x.NATIVE" also forces a fresh download even when
            // a local file exists.
            if (endsWith(".native", true) || !dataLayer.getCustomEffectFile(effect).exists()) {
                val responseBody = defaultRetrofitDownloadApi.downloadUrl(this)
                val body = responseBody.body()
                if (body != null) {
                    // use closes the body stream once saveEffect returns or throws.
                    body.byteStream().use { dataLayer.saveEffect(endsWith(".native", true), it, effect, patterns) }
                } else {
                    Timber.e(responseBody.errorBody()?.string())
                }
                effect.uuid?.apply { effectsUuidUpToDate.add(this) }
            } else {
                dataLayer.updateCustomEffect(effect)
                effect.uuid?.apply { effectsUuidUpToDate.add(this) }
            }

        }
    }
    // Emitted once, after the loop; an empty input emits an empty list.
    emit(effectsUuidUpToDate)
}


@Throws(Exception::class)
private fun DataLayer.saveEffect(isNative: Boolean, stream: InputStream, effect: Effect, patterns: MutableMap<String, FxPattern>) {
    // The whole body is read into one UTF-8 string before it is passed on.
    BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }.apply {
        if (isNative) {
            saveNativeEffect(patterns, this, effect)
        } else {
            saveCustomEffect(effect, this)
        }
    }
}
