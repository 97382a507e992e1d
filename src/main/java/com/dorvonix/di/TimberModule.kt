/*
 * Provides one CloudLogTree for the app, built from the singleton SenderManager and an injected
 * NetworkUtils.
 */
package com.dorvonix.di

import com.dorvonix.manager.SenderManager
import com.dorvonix.timber.CloudLogTree
import com.dorvonix.utility.NetworkUtils
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object TimberModule {
    @Provides
    @Singleton
    fun provideCloudLogTree(sender: SenderManager, networkUtils: NetworkUtils) =
        CloudLogTree(sender, networkUtils)
}
