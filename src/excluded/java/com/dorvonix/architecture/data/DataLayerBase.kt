package com.dorvonix.architecture.data

import android.content.Context
import com.dorvonix.architecture.network.NetworkLayer
import com.dorvonix.architecture.network.bean.auth.AuthResponse
import com.dorvonix.architecture.persistent.PersistentDataLayer
import com.dorvonix.architecture.sync.SyncLayer
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger

/**
 * This is the base class and contains all the major components of the application's data layer. It aids in managing network communications, maintaining synchronization within its underlying layers, and facilitating persistent data storage. Additionally, it houses commonly used functions.
 *
 */
abstract class DataLayerBase(context: Context) {
    internal val TAG = DataLayerBase::class.java.simpleName
    /**
     * Declaration order matters: each layer takes the ones above it, and property initializers run
     * top to bottom, so moving a line up would pass a not-yet-initialized reference.
     */
    internal val persistentDataManager = PersistentDataLayer(context)
    internal val networkManager = NetworkLayer(persistentDataManager)
    protected val syncManager = SyncLayer(persistentDataManager, networkManager)

    companion object {
        val SOURCE = "android"
    }

    protected fun clearDevices() {
        Logger.getInstance().log(TAG, "ClearDevices()", LogLevel.DEBUG)
        persistentDataManager.clearDevices()
    }

    protected fun clearUser() {
        Logger.getInstance().log(TAG, "ClearUser()", LogLevel.DEBUG)
        persistentDataManager.clear()
    }

    /**
     * Returns the stored auth response if it holds an access token, otherwise null. When no refresh token is stored yet, the one from the stored auth response is saved first.
     */
    protected fun findValidAuthResponse(): AuthResponse? {
        val authResponse = persistentDataManager.getAuthResponse()
        // The refresh token is only filled in when none is stored. An existing one is never
        // overwritten, and a missing auth response stores null.
        if (persistentDataManager.getRefreshToken().isNullOrEmpty()) persistentDataManager.setRefreshToken(
            authResponse?.refresh_token
        )

        // Both a missing response and an empty access token count as not signed in.
        if (authResponse?.access_token.isNullOrEmpty()) {
            return null
        } else return authResponse
    }
}
