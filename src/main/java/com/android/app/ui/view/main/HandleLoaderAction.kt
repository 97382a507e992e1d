package com.android.app.ui.view.main

import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader

private suspend fun MainMenuActivity.handleLoaderAction(loaderAction: LoaderAction) {
    // Loader actions other than ShowLoader and HideLoader are ignored without error.
    if (loaderAction is ShowLoader) showLoaderDialog(false)
    else if (loaderAction is HideLoader) hideDialog()
}
