/*
 * Binds UserRemoteDataSource by resolving a UserRemoteDataSourceImpl and handing it to
 * DataSourceModules.provideUserRemoteDataSource. The scope metadata is empty, unlike the
 * Singleton-marked user-local factory, so every get() yields a fresh call to the module method.
 */
package com.android.app.di;

import com.android.app.datasource.UserRemoteDataSource;
import com.android.app.datasource.UserRemoteDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideUserRemoteDataSourceFactory implements Factory<UserRemoteDataSource> {
  /**
   * Resolved only inside get().
   */
  private final Provider<UserRemoteDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideUserRemoteDataSourceFactory(
      Provider<UserRemoteDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public UserRemoteDataSource get() {
    // The implementation is obtained before the module call; an exception from dsProvider ends the
    // call there.
    return provideUserRemoteDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideUserRemoteDataSourceFactory create(
      Provider<UserRemoteDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideUserRemoteDataSourceFactory(dsProvider);
  }

  public static UserRemoteDataSource provideUserRemoteDataSource(UserRemoteDataSourceImpl ds) {
    // Throws rather than returning null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideUserRemoteDataSource(ds));
  }
}
