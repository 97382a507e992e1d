/*
 * Gson-mapped record of a driver set number, name and identifier.
 */
package com.dorvonix.model

import com.google.gson.annotations.SerializedName

data class MusicDriver(

	@SerializedName("driverSet") var driverSet: Int?,
	@SerializedName("name") var name: String?,
	@SerializedName("UUID") var uuid: String?

)
