/*
 * Gson-mapped record holding only a uuid string, which may be null.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class Layout(@SerializedName("uuid") var uuid: String?)
