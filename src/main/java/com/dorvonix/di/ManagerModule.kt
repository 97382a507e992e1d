/*
 * Provides the single SenderManager used across the app, backed by SenderManagerImpl.
 */
package com.dorvonix.di

import android.content.Context
import com.android.app.di.ApplicationScope
import com.android.app.repository.CloudAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.UserRepository
import com.dorvonix.manager.SenderManager
import com.dorvonix.manager.SenderManagerImpl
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
    @Provides
    @Singleton
    fun provideSenderManager(
        @ApplicationContext appContext: Context,
        @ApplicationScope externalScope: CoroutineScope,
        cloudAuthRepository: CloudAuthRepository,
        userRepository: UserRepository,
        deviceRepository: DeviceRepository,
    ): SenderManager {
        return SenderManagerImpl(
            appContext,
            externalScope,
            cloudAuthRepository,
            userRepository,
            deviceRepository,
        )
    }
}
