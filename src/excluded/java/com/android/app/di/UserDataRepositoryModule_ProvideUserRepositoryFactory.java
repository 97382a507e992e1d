/*
 * Assembles a UserRepository from a remote and a local user data source, each obtained through its
 * own Provider. get() resolves both Providers and passes them to UserDataRepositoryModule.INSTANCE
 * in the same order. The static method then rejects a null result. create() builds a new factory
 * around the two Providers each time it is called.
 */
package com.android.app.di;

import com.android.app.datasource.UserLocalDataSource;
import com.android.app.datasource.UserRemoteDataSource;
import com.android.app.repository.UserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * UserDataRepositoryModule_ProvideUserRepositoryFactory implement factory method
 * which provides the instance of UserRepository.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserDataRepositoryModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  /**
   * Source of the remote data source; it is resolved once per get().
   */
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  /**
   * Source of the local data source; it is resolved once per get(), after the remote one.
   */
  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  /**
   * Stores both Providers without calling them, so neither data source is built at construction.
   */
  public UserDataRepositoryModule_ProvideUserRepositoryFactory(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
  }

  /**
   * Java evaluates arguments left to right, so the remote Provider is called before the local one.
   * Both are then passed in the positions the module method expects.
   */
  @Override
  public UserRepository get() {
    return provideUserRepository(userRemoteDataSourceProvider.get(), userLocalDataSourceProvider.get());
  }

  /**
   * Each call wraps the two given Providers in a new factory instance.
   */
  public static UserDataRepositoryModule_ProvideUserRepositoryFactory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    return new UserDataRepositoryModule_ProvideUserRepositoryFactory(userRemoteDataSourceProvider, userLocalDataSourceProvider);
  }

  /**
   * Argument order matters here: remote first, local second. Swapping them would not compile,
   * because the parameter types differ. A null repository from the module throws.
   */
  public static UserRepository provideUserRepository(UserRemoteDataSource userRemoteDataSource,
      UserLocalDataSource userLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(UserDataRepositoryModule.INSTANCE.provideUserRepository(userRemoteDataSource, userLocalDataSource));
  }
}
