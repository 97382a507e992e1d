/*
 * Provides one MappingManager for the whole app, created from the Application instance that Hilt
 * supplies.
 */
package com.dorvonix.di

import android.app.Application
import com.dorvonix.mapping.MappingManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MappingModule {
    @Provides
    @Singleton
    fun provideMappingManager(app: Application): MappingManager {
        return MappingManager(app)
    }
}
