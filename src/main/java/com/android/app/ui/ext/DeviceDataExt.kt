/*
 * Holds a private table that maps variant identifiers to a shared base code, and a check for
 * whether an identifier string belongs to a supported product. In the table, several variant keys
 * point to one code, and every code used as a value is also a key that maps to itself, so looking
 * up a base code returns it unchanged. The check compares the receiver against the prefixes in
 * Constants.ALL_PRODUCT_PREFIX_LIST without regard to case.
 */
package com.android.app.ui.ext

import com.android.app.Constants

/** previews (ssid prefix / pid) to codes (codes) */
private val previewsAndCodesRefMap = mapOf(
    "TWD200STP" to "TWD200STP",
    "TWD200STPS" to "TWD200STP",

    "TWS400GOP" to "TWS400GOP",
    "TWS400GOP1" to "TWS400GOP",
    "TWS400GOP2" to "TWS400GOP",
    "TWS400GOPM" to "TWS400GOP",

    "TWS250STP" to "TWS250STP",
    "TWS250STV" to "TWS250STP",
    "TWS250STVR" to "TWS250STP",
    "TWS250STQ" to "TWS250STP",
    "TWS250STP-B" to "TWS250STP",

    "TWS250SPP" to "TWS250SPP",
    "TWS250SPP1" to "TWS250SPP",
    "TWS250SPP2" to "TWS250SPP",
    "TWS250SPPM" to "TWS250SPP",
    "TWS250SPP-B" to "TWS250SPP",
    "TWS250SPP-T" to "TWS250SPP",

    "TWS400STP" to "TWS400STP",
    "TWS400STV" to "TWS400STP",
    "TWS400STVR" to "TWS400STP",
    "TWS4000STQ" to "TWS400STP",
    "TWS400STP-B" to "TWS400STP",
    "TWS600STP" to "TWS600STP",
    "TWS600SPP" to "TWS600STP",


    "TWC400STP" to "TWC400STP",
    "TWC400STV" to "TWC400STP",
    "TWC400STQ" to "TWC400STP",
    "TWC400STVR" to "TWC400STP",


    "TWW210SPP" to "TWW210SPP",
    "TWW210SPP1" to "TWW210SPP",
    "TWW210SPP2" to "TWW210SPP",
    "TWW210SPPM" to "TWW210SPP",
    "TWW210SPP-T" to "TWW210SPP",

    "TWL100STW" to "TWL100STW",
    "TWL100STW1" to "TWL100STW",
    "TWL100BBW" to "TWL100STW",

    "TWW210STP" to "TWW210STP",
    "TWW210STV" to "TWW210STP",

    "TWI190STP" to "TWI190STP",
    "TWI190STP1" to "TWI190STP",
    "TWI190STPM" to "TWI190STP",
    "TWI190STP-T" to "TWI190STP",

    "TWI190SPP" to "TWI190SPP",
    "TWI190SPP-T" to "TWI190SPP",
    "TWI190SPPRU" to "TWI190SPP",

    "TWFL200STW" to "TWFL200STW",
    "TWFL200BBW" to "TWFL200STW",

    "TWG050SPP" to "TWG050SPP",
    "GT90P4425P0X" to "TWG050SPP",

    "TWR050SPP" to "TWR050SPP",
    "GD20P4425P0X" to "TWR050SPP",

    "TWF020STP" to "TWF020STP",
    "TWF020STP9" to "TWF020STP",
    "TWF020STP-B" to "TWF020STP",
    "TWF040STP" to "TWF040STP",
    "TWF040STP9" to "TWF040STP",

    "TWF020GOP" to "TWF020GOP",
    "TWF020GOP9" to "TWF020GOP",
    "TWF040GOP" to "TWF040GOP",
    "TWF040GOP9" to "TWF040GOP",

    "TG70P4425P00" to "TG70P4425P00",
    "TG70P4425P01" to "TG70P4425P00",
)

/**
 * Returns true when the receiver, ignoring case, starts with or equals any listed prefix, and
 * false when the list is empty; if the list held "TWI190STP", then "twi190stp-t" would match but
 * "TWI190" would not.
 */
internal fun String.isProductOrSsidSupportedData(): Boolean {
    // any stops at the first matching prefix, so the order of the list never changes the result.
    return Constants.ALL_PRODUCT_PREFIX_LIST.any {
        this.lowercase().startsWith(it.lowercase(), true) ||
                this.lowercase().equals(it.lowercase(), true)
    }
}
