package com.android.app.datasource.api.mapper

import android.content.Context

import com.dorvonix.R
import com.dorvonix.entities.oos.CheckOutOfServiceEntity
import com.dorvonix.entities.remote.oos.CheckOutOfServiceRemote

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject

/** Maps [CheckOutOfServiceRemote] to entity */
class CheckOutOfServiceMapper @Inject constructor(
    @ApplicationContext private val appContext: Context
) {

    /** Checks if out of service based on the response code, returns localized message from the remote
     * matching the device language, if localized message is not available then it returns fallback message
     **/
    fun fromRemote(remote: CheckOutOfServiceRemote): CheckOutOfServiceEntity {
        // Only the language part is compared, e.g. "en" for both en-US and en-GB, so lang entries
        // match only as bare language codes.
        val locale = Locale.getDefault().language

        // The first entry with a matching lang wins. With no match, the bundled
        // out_of_service_message applies.
        val localizedMessage = remote.localizedMessageList.find {
            locale == it.lang
        }?.text ?: appContext.resources.getString(R.string.out_of_service_message)

        // Only HTTP 503 marks out of service. Title and message are filled in either way.
        val isOutOfService = remote.code == 503
        val title = appContext.resources.getString(R.string.out_of_service_title)
        return CheckOutOfServiceEntity(
            isOutOfService = isOutOfService,
            title = title,
            message = localizedMessage
        )
    }
}
