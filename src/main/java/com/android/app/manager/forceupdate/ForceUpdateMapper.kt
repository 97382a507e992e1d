/*
 * Converts a network update payload into the app's ForceUpdate entity. It copies each language
 * entry of the changelog and pairs it with the caller-supplied flag and a download URL.
 */
package com.android.app.manager.forceupdate

import com.android.app.entity.forceupdate.ChangeLog
import com.android.app.entity.forceupdate.ForceUpdate
import com.dorvonix.network.data.SUpdateData
import javax.inject.Inject

class ForceUpdateMapper @Inject constructor() {

    fun getForceUpdateData(haveForceUpdate: Boolean, forceUpdate: SUpdateData): ForceUpdate {
        // A null changelog in the payload still yields a ChangeLog, with every language field
        // null, because each field is read through a safe call.
        val changeLog = ChangeLog(
            en = forceUpdate.changelog?.en,
            it = forceUpdate.changelog?.it,
            de = forceUpdate.changelog?.de,
            es = forceUpdate.changelog?.es,
            cs = forceUpdate.changelog?.cs,
            fr = forceUpdate.changelog?.fr,
            el = forceUpdate.changelog?.el,
            nl = forceUpdate.changelog?.nl,
            pl = forceUpdate.changelog?.pl,
            ru = forceUpdate.changelog?.ru,
            sl = forceUpdate.changelog?.sl,
            sv = forceUpdate.changelog?.sv,
            uk = forceUpdate.changelog?.uk
        )
        // A missing externalUrl becomes an empty string, so ForceUpdate never receives null for
        // the URL.
        return ForceUpdate(haveForceUpdate, forceUpdate.externalUrl.orEmpty(), changeLog)
    }

}
