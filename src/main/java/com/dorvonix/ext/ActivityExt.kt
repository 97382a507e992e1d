/*
 * Opens a URL in a browser-capable app, picked by the user through a system chooser.
 */
package com.dorvonix.ext

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dorvonix.R

object ActivityExt {
    fun Activity.openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        val chooser = Intent.createChooser(intent, getString(R.string.web_app_cta_open))
        // Without a resolvable handler, the call silently does nothing rather than starting the
        // chooser.
        if (packageManager.resolveActivity(chooser, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(chooser)
        }
    }
}
