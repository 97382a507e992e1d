package com.android.app.ui.view.main

import com.dorvonix.models.ErrorSimpleData

/**
 * Every emission shows an alert; there is no open flag to suppress it.
 */
private suspend fun MainMenuActivity.handleErrorData(errorData: ErrorSimpleData) {
    showErrorAlert(errorData)
}
