/*
 * Sends crash-report identity and screen-view analytics events to Firebase. Both SDK handles are
 * obtained lazily on first use and shared by all calls on this singleton. trackScreen formats each
 * device as its product code with the firmware version in parentheses. It adds parameters through
 * a helper that skips nulls and truncates values, then logs one SCREEN_VIEW event.
 */
package com.android.app.manager

import com.android.app.entity.DorvonixDeviceEntity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.dorvonix.ext.LocaleExt
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseManager @Inject constructor() {

    private val firebaseAnalytics: FirebaseAnalytics by lazy { Firebase.analytics }
    private val firebaseCrashlytics: FirebaseCrashlytics by lazy { Firebase.crashlytics }

    fun recordException(t: Throwable) {
        firebaseCrashlytics.recordException(t)
    }

    fun trackUserId(value: String) {
        firebaseCrashlytics.setUserId(value)
        // The user id is stored together with the simple language tag of the current default
        // locale, kept as a custom key.
        firebaseCrashlytics.setCustomKey(LANGUAGE_KEY, with(LocaleExt) { Locale.getDefault().toSimpleLanguageTag() })
    }

    fun trackScreen(
        ledObject: DorvonixDeviceEntity,
        musicObject: DorvonixDeviceEntity?,
        screenName: String,
        effectName: String? = null
    ) {
        // Any failure while building or logging the event is only written to the local log, so
        // screen tracking does not throw into the caller.
        try {
            val ledObjectName =
                if (ledObject.isGroup) {
                    // A group lists every member device; for example, two members give
                    // "[P1(1.0);P2(2.0)]".
                    ledObject.groupDevices.joinToString(";", "[", "]") { getDeviceInfo(it) }
                } else {
                    getDeviceInfo(ledObject)
                }
            val musicObjectName = musicObject?.let { getDeviceInfo(it) }

            Timber.tag(TAG).d("trackScreen: screenName = $screenName, ledObjectName = $ledObjectName, musicObjectName = $musicObjectName, effectName = $effectName")

            val params = ParametersBuilder()
            addParam(params, FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            addParam(params, LED_OBJECT_NAME, ledObjectName)

            // Music and effect parameters are added only when present, so the event carries no
            // empty fields for them.
            musicObjectName?.let { addParam(params, MUSIC_OBJECT_NAME, it) }
            effectName?.let { addParam(params, EFFECT_NAME, it) }

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params.bundle)
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "trackScreen failed")
        }
    }

    private fun getDeviceInfo(entity: DorvonixDeviceEntity): String {
        return "${entity.productCode}(${entity.firmwareVersion})"
    }

    private fun addParam(params: ParametersBuilder, key: String, value: String?) {
        // Values longer than 100 characters are cut to their first 100, and a null value adds no
        // parameter.
        value?.let { params.param(key, it.take(MAX_PARAM_VALUE_SIZE)) }
    }

    companion object {
        private const val TAG = "FirebaseManager"
        private const val LED_OBJECT_NAME = "led_object_name"
        private const val MUSIC_OBJECT_NAME = "music_object_name"
        private const val EFFECT_NAME = "effect_name"
        private const val MAX_PARAM_VALUE_SIZE = 100
        private const val LANGUAGE_KEY = "LANGUAGE"
    }
}
