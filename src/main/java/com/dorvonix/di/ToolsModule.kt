/*
 * Makes the Klaviyo analytics object and a SilverConfiguration injectable as app-wide singletons.
 */
package com.dorvonix.di

import com.android.app.repository.PreferencesRepository
import com.klaviyo.analytics.Klaviyo
import com.dorvonix.common.utils.SilverConfiguration
import com.dorvonix.tools.SilverConfigurationImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ToolsModule {
    /**
     * Klaviyo is a Kotlin object, so this returns that one object rather than creating anything,
     * which lets classes receive it by injection.
     */
    @Provides
    @Singleton
    fun provideKlaviyo(): Klaviyo = Klaviyo

    /**
     * SilverConfigurationImpl is built on the injected PreferencesRepository.
     */
    @Provides
    @Singleton
    fun provideSilverConfiguration(preferencesRepository: PreferencesRepository): SilverConfiguration {
        return SilverConfigurationImpl(preferencesRepository)
    }
}
