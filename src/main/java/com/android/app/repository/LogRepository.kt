/*
 * Logging contract with five level methods and a chainable tag setter.
 */
package com.android.app.repository

interface LogRepository {
    fun v(message: String)
    fun d(message: String)
    fun w(message: String)
    fun e(message: String)
    fun i(message: String)
    fun tag(tag: String) : LogRepository
}
