/*
 * Holds change-log text in thirteen nullable string fields, each defaulting to null, so an entry
 * that is never set stays null rather than empty.
 */
package com.android.app.entity.forceupdate

data class ChangeLog(
    var en: String? = null,
    var it: String? = null,
    var de: String? = null,
    var es: String? = null,
    var fr: String? = null,
    var cs: String? = null,
    var el: String? = null,
    var nl: String? = null,
    var pl: String? = null,
    var ru: String? = null,
    var sl: String? = null,
    var sv: String? = null,
    var uk: String? = null
)
