/*
 * Supplies the tips page; each read builds a new MappingTips page with the same three tips in
 * fixed order.
 */
package com.dorvonix.mapping.tips

import javax.inject.Inject

class MappingTipsUiMapper @Inject constructor() {

    private val mappingTips: List<MappingTipItem>
        get() = listOf(
            MappingTipItem.AvoidReflections,
            MappingTipItem.AvoidVibrations,
            MappingTipItem.CheckLightConditions
        )

    val page: MappingTipPage
        get() = MappingTipPage.MappingTips(mappingTips)
}
