/*
 * Serializable holder of thirteen nullable string fields, one per property name such as en or de,
 * and any field missing from input stays null.
 */
package com.dorvonix.network.data

import kotlinx.serialization.Serializable

@Serializable
class SChangeLog {
    var en: String? = null
    var it: String? = null
    var de: String? = null
    var es: String? = null
    var fr: String? = null
    var cs: String? = null
    var el: String? = null
    var nl: String? = null
    var pl: String? = null
    var ru: String? = null
    var sl: String? = null
    var sv: String? = null
    var uk: String? = null
}
