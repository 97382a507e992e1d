/*
 * Logging contract whose tag call returns the logger so calls chain.
 */
package com.android.app.datasource

interface LogLocalDataSource {
    fun tag(tag: String): LogLocalDataSource
    fun e(message: String)
    fun w(message: String)
    fun v(message: String)
    fun d(message: String)
    fun i(message: String)
}
