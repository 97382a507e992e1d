/*
 * Optional profile details sent as the info object of RegisterUserRequest, using the Gson key
 * names.
 */
package com.dorvonix.architecture.network.bean.user

import com.google.gson.annotations.SerializedName
import com.dorvonix.architecture.data.DataLayerBase

/**
 * Every field has a default, so UserInfo() needs no arguments; only source is non-nullable,
 * defaulting to DataLayerBase.SOURCE.
 */
data class UserInfo (
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("companyInfo") var companyInfo: String? = null,
    @SerializedName("meta") var meta: String? = null,
    @SerializedName("source") var source: String = DataLayerBase.SOURCE,
    @SerializedName("mktConsent") var mktConsent: Boolean? = null,
    @SerializedName("techConsent") var techConsent: Boolean? = null,
)
