/*
 * Supplies UserLocalDataSource by resolving a UserLocalDataSourceImpl and passing it through
 * DataSourceModules.provideUserLocalDataSource. Metadata records Singleton scope, while this
 * factory itself holds no instance and runs the module method on every get().
 */
package com.android.app.di;

import com.android.app.datasource.UserLocalDataSource;
import com.android.app.datasource.UserLocalDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideUserLocalDataSourceFactory implements Factory<UserLocalDataSource> {
  /**
   * Deferred source of the implementation; it is consulted only when get() is called.
   */
  private final Provider<UserLocalDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideUserLocalDataSourceFactory(
      Provider<UserLocalDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public UserLocalDataSource get() {
    // Fetch first, then adapt; if dsProvider throws, nothing reaches the module method.
    return provideUserLocalDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideUserLocalDataSourceFactory create(
      Provider<UserLocalDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideUserLocalDataSourceFactory(dsProvider);
  }

  public static UserLocalDataSource provideUserLocalDataSource(UserLocalDataSourceImpl ds) {
    // Throws when the module method returns null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideUserLocalDataSource(ds));
  }
}
