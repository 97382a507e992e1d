/*
 * Supplies UserAuthRepositoryImpl to Dagger from three providers: an auth data source, a local
 * user data source and a local log data source. The constructor or create stores them, and get()
 * resolves all three in that order and passes them to newInstance, which calls the constructor.
 * @ScopeMetadata records the Singleton scope, though the factory itself caches no instance.
 */
package com.android.app.repository;

import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.UserAuthDataSource;
import com.android.app.datasource.UserLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger Factory for UserAuthRepositoryImpl; the Singleton value is metadata for the component,
 * and each call to get() here still builds a new object.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserAuthRepositoryImpl_Factory implements Factory<UserAuthRepositoryImpl> {
  private final Provider<UserAuthDataSource> userAuthDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  // Only stores the three providers; no data source is requested until get().
  public UserAuthRepositoryImpl_Factory(Provider<UserAuthDataSource> userAuthDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider) {
    this.userAuthDataSourceProvider = userAuthDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
  }

  @Override
  public UserAuthRepositoryImpl get() {
    // Resolves the auth source first, then the local user source, then the log source, each once
    // per call. A failure in any one stops construction before the rest are asked.
    return newInstance(userAuthDataSourceProvider.get(), userLocalDataSourceProvider.get(), logLocalDataSourceProvider.get());
  }

  public static UserAuthRepositoryImpl_Factory create(
      Provider<UserAuthDataSource> userAuthDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider) {
    return new UserAuthRepositoryImpl_Factory(userAuthDataSourceProvider, userLocalDataSourceProvider, logLocalDataSourceProvider);
  }

  // Direct construction path used by get(); the three values are passed through positionally and
  // unchanged.
  public static UserAuthRepositoryImpl newInstance(UserAuthDataSource userAuthDataSource,
      UserLocalDataSource userLocalDataSource, LogLocalDataSource logLocalDataSource) {
    return new UserAuthRepositoryImpl(userAuthDataSource, userLocalDataSource, logLocalDataSource);
  }
}
