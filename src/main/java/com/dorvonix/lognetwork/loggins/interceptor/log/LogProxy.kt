/*
 * Four-level logging contract: debug, error, info and warning, each tagged.
 */
package com.dorvonix.lognetwork.loggins.interceptor.log

interface LogProxy {
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
}
