/*
 * Custom-data send and receive callbacks; all four must be implemented, received bytes nullable.
 */
package com.dorvonix.manager

interface PostCustomDataResultListener {

    fun onPostCustomDataResult()

    fun onPostCustomDataFailure(code: Int)

    fun onReceiveCustomDataResult(response: ByteArray?)

    fun onReceiveCustomDataFailure(code: Int)
}
