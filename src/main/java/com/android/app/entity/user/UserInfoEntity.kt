/*
 * Holds nullable user profile fields and folds partial updates into an existing record, returning
 * a new immutable copy.
 */
package com.android.app.entity.user

data class UserInfoEntity(
    val confirmed: Boolean? = null,
    val source: String? = null,
    val phone: String? = null,
    val companyInfo: String? = null,
    val mktConsent: Boolean? = null,
    val techConsent: Boolean? = null,
    val meta: String? = null,
) {
    // Non-null fields of newUserInfo replace this one's; null fields keep the current values.
    fun merge(newUserInfo: UserInfoEntity?): UserInfoEntity {
        // A null update returns this same instance, not a copy.
        if (newUserInfo == null) {
            return this;
        }
        // Since ?: falls back on null, a merge can never reset a field to null; e.g. current phone
        // "123" with update phone null stays "123".
        return this.copy(
            confirmed = newUserInfo.confirmed ?: this.confirmed,
            source = newUserInfo.source ?: this.source,
            phone = newUserInfo.phone ?: this.phone,
            companyInfo = newUserInfo.companyInfo ?: this.companyInfo,
            mktConsent = newUserInfo.mktConsent ?: this.mktConsent,
            techConsent = newUserInfo.techConsent ?: this.techConsent,
            meta = newUserInfo.meta ?: this.meta
        );
    }
}
