/*
 * Exposes two device-side managers to the whole app as singletons: the DevicesManager static
 * instance and one DownloadScriptVideoManager built here.
 */
package com.brilalia.com.modules

import com.dorvonix.core.manager.DownloadScriptVideoManager
import com.dorvonix.core.manager.device.DevicesManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
open class DeviceModules {

    @Provides
    @Singleton
    fun provideDeviceRepository(): DevicesManager {
        // The Singleton scope only caches the static instance.
        return DevicesManager.getInstance()
    }

    @Provides
    @Singleton
    fun provideDownloadScriptVideoRepository(): DownloadScriptVideoManager {
        return DownloadScriptVideoManager()
    }

}
