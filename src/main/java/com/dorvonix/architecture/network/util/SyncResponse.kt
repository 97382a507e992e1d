/*
 * Open base type with no members that sync responses extend.
 */
package com.dorvonix.architecture.network.util

open class SyncResponse
