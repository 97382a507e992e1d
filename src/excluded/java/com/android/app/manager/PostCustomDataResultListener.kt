/*
 * Send and receive outcomes for custom data; all four need implementing.
 */
package com.android.app.manager

interface PostCustomDataResultListener {
    fun onPostCustomDataResult()
    fun onPostCustomDataFailure(code: Int)
    fun onReceiveCustomDataResult(response: ByteArray?)
    fun onReceiveCustomDataFailure(code: Int)
}
