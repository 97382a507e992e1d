/*
 * Saves the running Application in the global INSTANCE at startup and creates the shared
 * MainApplicationConfig.
 */
package com.zennevia.kt.ktandroidarchitecture

import android.app.Application

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        val instance = MainApplicationConfig.instance
    }

    companion object {
        lateinit var INSTANCE: MainApplication
    }

}
