package com.android.app.ui.view.base

import android.app.Activity
import androidx.fragment.app.Fragment

interface BaseUi {
    /**
     * Method to show the progress dialog.
     * @param cancelable will decide if the dialog will be finished on pressing back button.
     */
    fun showProgressDialog(cancelable: Boolean)

    /**
     * Method to show the loader dialog
     * @param cancelable will decide if the dialog will be finished on pressing back button.
     */
    fun showLoaderDialog(cancelable: Boolean)

    /**
     * Method to update loader.
     * @param text text to display.
     */
    fun updateLoader(text: String)

    /**
     * Method to update loader.
     * @param label text to display.
     */
    fun updatePercentageText(label: String)

    /**
     * Method to update loader.
     * @param percentage value.
     */
    fun updatePercentage(percentage: Int)

    /**
     * Method to hide progress dialog.
     */
    fun hideDialog()
}

/**
 * Extension method used to get the activity context in any fragment or activity.
 */
fun BaseUi.getActivity(): Activity? {
    // A fragment that is not attached returns null here.
    return if (this is Fragment)
        this.activity
    else
        this as Activity
}
