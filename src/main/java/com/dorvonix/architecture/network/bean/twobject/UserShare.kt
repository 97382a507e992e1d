package com.dorvonix.architecture.network.bean.twobject

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 功能说明:客户共享属性
 */
data class UserShare(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("type")
    var type: Int? = null

):Serializable
