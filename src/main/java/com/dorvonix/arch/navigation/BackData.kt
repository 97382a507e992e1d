/*
 * Holds whether to go back, with optional parameters passed along.
 */
package com.dorvonix.arch.navigation

data class BackData(var goback: Boolean, val params: Map<String, Any>?)
