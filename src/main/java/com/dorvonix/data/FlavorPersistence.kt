/*
 * Contract for reading a stored flavor string inside a coroutine; the result may be null.
 */
package com.dorvonix.data

interface FlavorPersistence {
    suspend fun getFlavor(): String?
}
