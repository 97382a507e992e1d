/*
 * Holds the current user's profile as read by Gson. It adds id, email, timestamps, roles,
 * password, image, nested info and a sync pending status to the fields inherited from
 * UserMeResponseBase.
 */
package com.dorvonix.architecture.network.bean.user.userme.get

import com.google.gson.annotations.SerializedName
import com.dorvonix.architecture.network.bean.user.UserInfo
import com.dorvonix.architecture.sync.SyncLayer
import com.dorvonix.extension.MappingUtils

open class UserMeInformation : UserMeResponseBase() {

    @SerializedName("_pendingStatus")
    var _pendingStatus: SyncLayer.PendingStatus? = null

    @SerializedName("created")
    var created: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("info")
    var info: UserInfo? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("roles")
    var roles: List<String>? = null

    @SerializedName("updated")
    var updated: String? = null

    /**
     * Computed again on every read: the JSON string in info.meta is parsed into UserMetaInfo
     * through MappingUtils, and the result is null when info or its meta is null.
     */
    val metaInfo: UserMetaInfo? get() = (info?.meta)?.let {
        return@let MappingUtils.parseJson(it, UserMetaInfo::class.java)
    }
}
