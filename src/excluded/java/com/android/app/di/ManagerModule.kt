/*
 * Gives Hilt one app-wide SenderManager, created as SenderManagerImpl from the application
 * context, the @ApplicationScope coroutine scope and the cloud-auth, user and device repositories.
 */
package com.android.app.di

import android.content.Context

import com.android.app.manager.SenderManagerImpl
import com.android.app.repository.CloudAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.UserRepository
import com.dorvonix.manager.SenderManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

@Module
@InstallIn(SingletonComponent::class)
object ManagerModule {

    /**
     * Callers inject the SenderManager interface, so only this return expression names the
     * implementation.
     */
    @Provides
    @Singleton
    fun provideSenderManager(
        @ApplicationContext appContext: Context,
        @ApplicationScope externalScope: CoroutineScope,
        cloudAuthRepository: CloudAuthRepository,
        userRepository: UserRepository,
        deviceRepository: DeviceRepository
    ): SenderManager = SenderManagerImpl(appContext, externalScope, cloudAuthRepository,
        userRepository, deviceRepository)
}
