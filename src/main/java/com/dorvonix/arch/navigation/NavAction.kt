/*
 * Marker interface with no members for navigation action types.
 */
package com.dorvonix.arch.navigation

interface NavAction
