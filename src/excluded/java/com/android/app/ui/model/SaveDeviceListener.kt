/*
 * Callback pair reporting when saving starts and when saving finishes.
 */
package com.android.app.ui.model

interface SaveDeviceListener {
    fun onStartSaving()
    fun onSavingFinished()
}
