/*
 * Copies lamp data field by field from LampRemote into LampEntity.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.LampRemote
import com.android.app.entity.LampEntity
import com.android.app.entity.Led
import javax.inject.Inject

class LampMapper @Inject constructor() {
    /**
     * ledProfile stays null when the remote value is null, because Led.Profile.fromString is
     * called only on a non-null string. SKU maps to sku, and every other field is copied
     * unchanged.
     */
    fun fromRemote(remote: LampRemote): LampEntity =
        LampEntity(
            layoutGenerator = remote.layoutGenerator,
            ledDrv = remote.ledDrv,
            ledId = remote.ledId,
            ledNum = remote.ledNum,
            ledProfile = remote.ledProfile?.let(Led.Profile::fromString),
            product = remote.product,
            productCode = remote.productCode,
            sku = remote.SKU,
            shape = remote.shape,
            timings = remote.timings,
            productionDate = remote.productionDate,
            hwRev = remote.hwRev,
        )
}
