/*
 * Converts log entries and their headers into remote logger objects, copying each field across.
 */
package com.dorvonix.mappers

import com.dorvonix.entities.LogEntity
import com.dorvonix.entities.LogHeaderEntity
import com.dorvonix.entities.remote.logger.HeaderRemote
import com.dorvonix.entities.remote.logger.LogRemote
import javax.inject.Inject

class LogMapper @Inject constructor(

) {
    fun toRemote(entity: LogEntity): LogRemote {
        // A null header stays null, so no empty header is sent. A present header is converted by
        // the header overload.
        return LogRemote(entity.header?.let { toRemote(it) }, entity.message, entity.url, entity.hcod, entity.tag, entity.timestamp, entity.lvl)
    }

    fun toRemote(entity: LogHeaderEntity): HeaderRemote {
        return HeaderRemote(entity.osv, entity.hst, entity.ver, entity.uid, entity.os, entity.bld, entity.prd, entity.fw, entity.bkg)
    }

}
