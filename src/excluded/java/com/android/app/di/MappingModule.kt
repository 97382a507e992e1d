/*
 * Supplies one MappingManager for the whole app, constructed from the Application that Hilt
 * injects.
 */
package com.android.app.di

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
    fun provideMappingManager(
        app: Application
    ): MappingManager = MappingManager(app)
}
