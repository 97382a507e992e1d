/*
 * Wraps a numeric device code; compare code with SUCCESS to detect success.
 */
package com.android.app.entity

data class DeviceCodeEntity(val code: Int) {
    companion object {
        const val SUCCESS = 1000
    }
}
