/*
 * Carries seven optional user fields for JSON, each defaulting to null so a caller may pass any
 * subset; every JSON key equals its property name.
 */
package com.android.app.datasource.api.remote.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutUserInfoRequest(

	@Json(name = "confirmed")
	val confirmed: Boolean?=null,

	@Json(name = "source")
	val source: String?=null,

	@Json(name = "phone")
	val phone: String?=null,

	@Json(name = "companyInfo")
	val companyInfo: String?=null,

	@Json(name = "mktConsent")
	val mktConsent: Boolean?=null,

	@Json(name = "techConsent")
	val techConsent: Boolean?=null,

	@Json(name = "meta")
	val meta: String?=null
)
