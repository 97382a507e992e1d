/*
 * A Hilt module in the singleton component that supplies NetworkUtils, the motion detection
 * service and LogoutService for injection.
 */
package com.dorvonix.utility

import android.app.Application
import android.content.Context
import com.dorvonix.utility.logout.LogoutService
import com.dorvonix.utility.sensors.MotionDetectionService
import com.dorvonix.utility.sensors.MotionDetectionServiceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UtilityModule {

    @Provides
    @Singleton
    fun provideNetworkUtils(): NetworkUtils {
        return NetworkUtils()
    }

    @Provides
    @Singleton
    fun provideMotionDetectionService(app: Application): MotionDetectionService = MotionDetectionServiceImpl(app)

    /**
     * This binding is unscoped, so each injection gets a new LogoutService built on the
     * application context.
     */
    @Provides
    fun provideLogoutService(@ApplicationContext context: Context) = LogoutService(context)
}
