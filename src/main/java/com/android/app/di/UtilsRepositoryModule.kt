/*
 * Hilt module in the singleton component that builds the app's LogRepository from the injected
 * LogLocalDataSource.
 */
package com.android.app.di

import com.android.app.datasource.LogLocalDataSource
import com.android.app.repository.LogRepository
import com.android.app.repository.LogRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object UtilsRepositoryModule {
  /**
   * Singleton scope means every injection point shares this one LogRepositoryImpl.
   */
  @Provides
  @Singleton
  fun provideLogRepository(logLocalDataSource: LogLocalDataSource): LogRepository =
    LogRepositoryImpl(logLocalDataSource)
}
