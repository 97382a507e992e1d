/*
 * Contract requiring each screen to expose a route string and a canBack flag.
 */
package com.dorvonix.arch.navigation

interface ScreenBase {
    val route: String
    val canBack: Boolean
}
