package com.android.app.di

import com.android.app.datasource.UserLocalDataSource
import com.android.app.datasource.UserRemoteDataSource
import com.android.app.repository.UserRepository
import com.android.app.repository.UserRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * This is the Hilt Module, which is useful for injecting [UserRepository] into a target component.
 *
 * Annotations:
 *
 * [@Module] signals Hilt that this class is a Hilt Module
 * [@InstallIn] indicates which Android component the annotated Hilt module is installed in.
 *
 * @InstallIn(SingletonComponent::class) - means that the content of [UserDataRepositoryModule] will be
 * alive for the application lifetime.
 */
@Module
@InstallIn(SingletonComponent::class)
object UserDataRepositoryModule {

  /**
   * This method provides the implementation bound to [UserRepository].
   *
   * Annotations:
   *
   * [@Provides] signals Hilt that there is a way to provide instances of a specific type.
   * [@Singleton] used in conjunction with Singleton components to signal the Singleton scope,
   * which means that the same instance of this type is provided (kept in memory)
   * through the whole application lifetime.
   */
  @Provides
  @Singleton
  fun provideUserRepository(
    userRemoteDataSource: UserRemoteDataSource,
    userLocalDataSource: UserLocalDataSource
  ):
      UserRepository = UserRepositoryImpl(userRemoteDataSource, userLocalDataSource)
}
