/*
 * Callbacks reporting when saving a device starts and finishes.
 */
package com.dorvonix.extension

interface SaveDeviceListener {
    fun onStartSaving()
    fun onSavingFinished()
}
