/*
 * Holds a mutable goback flag and an optional params map, which may be null.
 */
package com.dorvonix.models.navigation

data class BackData(
    var goback: Boolean,
    val params: Map<String, Any>?
)
