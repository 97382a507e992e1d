/*
 * Supplies UserRepositoryImpl to Dagger from a remote and a local user data source provider. get()
 * resolves the remote provider and then the local one, and passes both to newInstance, which calls
 * the constructor in that order. @ScopeMetadata records the Singleton scope, but the
 * single-instance rule is applied outside this factory.
 */
package com.android.app.repository;

import com.android.app.datasource.UserLocalDataSource;
import com.android.app.datasource.UserRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserRemoteDataSource> userRemoteDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  // Stores both providers without calling them; nothing is built until get().
  public UserRepositoryImpl_Factory(Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    this.userRemoteDataSourceProvider = userRemoteDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Remote source first, local second; if the remote provider throws, the local one is never
    // asked.
    return newInstance(userRemoteDataSourceProvider.get(), userLocalDataSourceProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<UserRemoteDataSource> userRemoteDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider) {
    return new UserRepositoryImpl_Factory(userRemoteDataSourceProvider, userLocalDataSourceProvider);
  }

  // Builds the repository from already-resolved sources, with no null checks or caching.
  public static UserRepositoryImpl newInstance(UserRemoteDataSource userRemoteDataSource,
      UserLocalDataSource userLocalDataSource) {
    return new UserRepositoryImpl(userRemoteDataSource, userLocalDataSource);
  }
}
