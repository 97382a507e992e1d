package com.android.app.ui.view.main

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.dorvonix.R
import timber.log.Timber

internal fun MainMenuActivity.openNewFeatureBrowser(url: String?) {
    // A null url is ignored and nothing opens.
    if (url != null) {
        Timber.tag("MainMenuActivity").d("openBrowser for newFeature: $url")
        val params = CustomTabColorSchemeParams.Builder()
            .setNavigationBarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            .setToolbarColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
            .build()
        val intent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(params)
            .build()
        // Launching from the application context instead of an activity needs a new task, or
        // starting the activity fails.
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.launchUrl(applicationContext, Uri.parse(url))
    }
}
