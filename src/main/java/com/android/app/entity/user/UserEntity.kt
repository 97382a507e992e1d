/*
 * Models a user whose fields are all optional, so partial updates can be layered onto a known user
 * with merge. A role check derives the pro flag, and a companion constant is shared by every
 * instance.
 */
package com.android.app.entity.user

data class UserEntity(
    val id: Int? = null,
    val email: String? = null,
    val verified: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val password: String? = null,
    val imageUrl: String? = null,
    val locale: String? = null,
    val disabled: Boolean? = null,
    val googleSynced: Boolean? = null,
    val alexaSynced: Boolean? = null,
    val info: UserInfoEntity? = null,
    val roles: List<String>? = null,
    val created: String? = null,
    val updated: String? = null

) {
    companion object {
        const val SOURCE = "android"
    }

    /**
     * Only an exact, case-sensitive "proUser" entry counts; null roles give false.
     */
    fun isPro(): Boolean {
        return roles?.contains("proUser") ?: false
    }

    // Non-null values from the new information win; the password is always kept from this instance.
    fun merge(newUserInformation: UserEntity?): UserEntity {
        // A null update returns this same instance rather than a copy.
        if (newUserInformation == null) {
            return this
        }

        // Roles are replaced as a whole list, not unioned, so an empty non-null list clears them:
        // ["a"] merged with [] gives []. For info, when both sides exist the current info's merge
        // is used; when only the new one exists it is taken as is; when the new one is null the
        // current info stays.
        return copy(
            id = newUserInformation.id ?: id,
            email = newUserInformation.email ?: email,
            verified = newUserInformation.verified ?: verified,
            firstName = newUserInformation.firstName ?: firstName,
            lastName = newUserInformation.lastName ?: lastName,
            imageUrl = newUserInformation.imageUrl ?: imageUrl,
            locale = newUserInformation.locale ?: locale,
            disabled = newUserInformation.disabled ?: disabled,
            googleSynced = newUserInformation.googleSynced ?: googleSynced,
            alexaSynced = newUserInformation.alexaSynced ?: alexaSynced,
            info = newUserInformation.info?.let { info?.merge(it) ?: it } ?: info,
            roles = newUserInformation.roles ?: roles,
            created = newUserInformation.created ?: created,
            updated = newUserInformation.updated ?: updated
        )
    }
}
