package com.android.app.ui.view.base

/**
 * One hideDialog serves both the loader and the progress dialog.
 */
interface BaseUi {
    fun showLoaderDialog(cancelable: Boolean)
    fun showProgressDialog(cancelable: Boolean)
    fun hideDialog()

    fun updateLoader(text: String)
    fun updatePercentageText(label: String)
    fun updatePercentage(percentage: Int)
}
