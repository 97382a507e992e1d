/*
 * Converts the nullable remote Alexa linking response into a non-null AlexaLinkingEntity. It
 * builds the account-link and URL sub-entities first and then combines them. Every missing object
 * or string along a safe-call chain becomes an empty string, so a response with no accountLink or
 * alexaUrls still maps without failing.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.AlexaLinkingRemote
import com.android.app.entity.alexa.AccountLinkEntity
import com.android.app.entity.alexa.AlexaLinkingEntity
import com.android.app.entity.alexa.AlexaUrlsEntity
import com.android.app.entity.alexa.ServiceUnlinkUrlEntity

import javax.inject.Inject

class AlexaLinkingMapper @Inject constructor() {

    fun fromRemote(remote: AlexaLinkingRemote): AlexaLinkingEntity {

        val accountLinkEntity = AccountLinkEntity(remote.accountLink?.mode.orEmpty(), remote.accountLink?.status.orEmpty())
        val alexaUrlsEntity = AlexaUrlsEntity(
            remote.alexaUrls?.appUrl.orEmpty(), ServiceUnlinkUrlEntity(
                remote.alexaUrls?.serviceUnlinkUrl?.android.orEmpty(),
                remote.alexaUrls?.serviceUnlinkUrl?.ios.orEmpty(),
                remote.alexaUrls?.serviceUnlinkUrl?.web.orEmpty(),
            ), remote.alexaUrls?.webUrl.orEmpty()
        )

        return AlexaLinkingEntity(accountLinkEntity, alexaUrlsEntity)
    }
}
