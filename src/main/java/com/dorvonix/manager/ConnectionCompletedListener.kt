/*
 * Connection attempt outcome: success, or failure carrying an Int code.
 */
package com.dorvonix.manager

interface ConnectionCompletedListener {

    fun onSuccess()

    fun onFailure(code: Int)
}
