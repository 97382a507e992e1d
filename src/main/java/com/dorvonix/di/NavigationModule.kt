/*
 * Provides one NavigationArguments for the whole app, so every injection point gets the same
 * object.
 */
package com.dorvonix.di

import com.dorvonix.navigation.data.NavigationArguments
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object NavigationModule {
    @Provides
    @Singleton
    fun provideNavigationArgument(): NavigationArguments {
        return NavigationArguments()
    }
}
