/*
 * Binds NetworkUserLocalDataSource to a UserLocalDataSourceImpl: get() obtains the implementation
 * from dsProvider and passes it to DataSourceModules.INSTANCE.provideNetworkUserLocalDataSource,
 * whose result is null-checked.
 */
package com.android.app.di;

import com.android.app.datasource.UserLocalDataSourceImpl;
import com.dorvonix.data.NetworkUserLocalDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded as metadata only; no instance is held here, so each get()
 * repeats the provider and module calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideNetworkUserLocalDataSourceFactory implements Factory<NetworkUserLocalDataSource> {
  // The implementation type's name differs from the interface produced; the module method is what
  // relates the two.
  private final Provider<UserLocalDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideNetworkUserLocalDataSourceFactory(
      Provider<UserLocalDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public NetworkUserLocalDataSource get() {
    return provideNetworkUserLocalDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideNetworkUserLocalDataSourceFactory create(
      Provider<UserLocalDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideNetworkUserLocalDataSourceFactory(dsProvider);
  }

  public static NetworkUserLocalDataSource provideNetworkUserLocalDataSource(
      UserLocalDataSourceImpl ds) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideNetworkUserLocalDataSource(ds));
  }
}
