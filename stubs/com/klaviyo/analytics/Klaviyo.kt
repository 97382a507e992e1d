// Stand-in for com.klaviyo.analytics.Klaviyo of the Klaviyo SDK (not on Maven Central). It keeps
// the profile in memory and sends nothing; only the members MarketingPushServiceManager calls.
package com.klaviyo.analytics

import android.content.Context
import com.klaviyo.analytics.model.ProfileKey

object Klaviyo {
    @Volatile
    var apiKey: String? = null
        private set

    @Volatile
    var pushToken: String? = null
        private set

    @Volatile
    var externalId: String? = null
        private set

    @Volatile
    var email: String? = null
        private set

    private val attributes = mutableMapOf<String, String>()

    fun initialize(apiKey: String, applicationContext: Context): Klaviyo = apply {
        this.apiKey = apiKey
    }

    fun setPushToken(pushToken: String): Klaviyo = apply { this.pushToken = pushToken }

    fun setExternalId(externalId: String): Klaviyo = apply { this.externalId = externalId }

    fun setEmail(email: String): Klaviyo = apply { this.email = email }

    fun setProfileAttribute(propertyKey: ProfileKey, value: String): Klaviyo = apply {
        synchronized(attributes) { attributes[propertyKey.name] = value }
    }

    fun getProfileAttribute(propertyKey: ProfileKey): String? =
        synchronized(attributes) { attributes[propertyKey.name] }

    /** Clears the profile; the push token stays, as it belongs to the device. */
    fun resetProfile(): Klaviyo = apply {
        externalId = null
        email = null
        synchronized(attributes) { attributes.clear() }
    }
}
