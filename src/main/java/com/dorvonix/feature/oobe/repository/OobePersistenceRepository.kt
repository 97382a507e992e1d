/*
 * Stores one onboarding flag, whether the carousel has been shown, in an app-private
 * SharedPreferences file. Each read goes to the preferences again, so nothing is cached here.
 */
package com.dorvonix.feature.oobe.repository

import android.app.Application
import android.content.Context

import javax.inject.Inject

/**
 * Persistence repository to store the data of onboarding experience
 */
class OobePersistenceRepository @Inject constructor(app: Application) {
    companion object {
        private const val FILE_NAME = "oobe-shared-prefs"
        private const val KEY_OOBE_CAROUSEL_SHOWN = "KEY_OOBE_CAROUSEL_SHOWN"
    }

    private val sharedPreferences = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Reads false when the key was never written, so a fresh install counts as not shown.
     */
    var isCarouselShown: Boolean
        get() = sharedPreferences.getBoolean(KEY_OOBE_CAROUSEL_SHOWN, false)
        set(value) {
            // apply() writes to disk in the background, but later reads of the same preferences
            // already see the new value.
            sharedPreferences.edit().putBoolean(KEY_OOBE_CAROUSEL_SHOWN, value).apply()
        }
}
