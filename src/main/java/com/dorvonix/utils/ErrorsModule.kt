/*
 * Hilt module supplying one application-wide SilverCloudErrors built from the application context.
 */
package com.dorvonix.utils

import android.content.Context
import com.dorvonix.SilverCloudErrors
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ErrorsModule {

    /**
     * Singleton scope makes every injection share one instance, created on first request.
     */
    @Provides
    @Singleton
    fun provideLogoutService(@ApplicationContext context: Context): SilverCloudErrors {
        return SilverCloudErrors(context)
    }
}
