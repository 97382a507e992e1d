package com.android.app.di

import android.app.Application
import android.hardware.camera2.CameraManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dependency injection module for the Android system services the app asks for.
 *
 * This module is installed in the [SingletonComponent]; its bindings are unscoped.
 */
@Module
@InstallIn(SingletonComponent::class)
object SystemServicesModule {

    /**
     * Provides the [CameraManager] system service.
     *
     * @param application The application.
     * @return The camera2 [CameraManager].
     */
    @Provides
    fun provideCameraManager(application: Application): CameraManager =
        application.getSystemService(CameraManager::class.java)
}
