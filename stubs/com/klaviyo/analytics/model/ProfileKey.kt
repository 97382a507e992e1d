// Stand-in for com.klaviyo.analytics.model.ProfileKey of the Klaviyo SDK (not on Maven Central):
// the profile keys MarketingPushServiceManager sets.
package com.klaviyo.analytics.model

sealed class ProfileKey(val name: String) {
    object FIRST_NAME : ProfileKey("first_name")
    object LAST_NAME : ProfileKey("last_name")

    override fun toString(): String = name
}
