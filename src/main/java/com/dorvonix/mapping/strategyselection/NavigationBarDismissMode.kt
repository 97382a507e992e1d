/*
 * Internal enum with three dismissal modes: none, pop or dismiss.
 */
package com.dorvonix.mapping.strategyselection

internal enum class NavigationBarDismissMode {
    NONE, POP, DISMISS
}
