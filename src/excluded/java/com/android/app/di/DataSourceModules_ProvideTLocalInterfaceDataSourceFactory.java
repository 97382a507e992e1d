/*
 * Binds TLocalInterfaceDataSource by asking dsProvider for a TLocalInterfaceDataSourceImpl and
 * passing it to DataSourceModules.provideTLocalInterfaceDataSource. The binding carries no scope
 * in its metadata, and get() resolves the implementation and calls the module method each time it
 * is invoked.
 */
package com.android.app.di;

import com.android.app.datasource.TLocalInterfaceDataSource;
import com.android.app.datasource.TLocalInterfaceDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideTLocalInterfaceDataSourceFactory implements Factory<TLocalInterfaceDataSource> {
  /**
   * Kept unresolved, so constructing the factory does not create the implementation.
   */
  private final Provider<TLocalInterfaceDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideTLocalInterfaceDataSourceFactory(
      Provider<TLocalInterfaceDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public TLocalInterfaceDataSource get() {
    // Resolves the implementation first; an exception from dsProvider stops the call before the
    // module method runs.
    return provideTLocalInterfaceDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideTLocalInterfaceDataSourceFactory create(
      Provider<TLocalInterfaceDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideTLocalInterfaceDataSourceFactory(dsProvider);
  }

  public static TLocalInterfaceDataSource provideTLocalInterfaceDataSource(
      TLocalInterfaceDataSourceImpl ds) {
    // Throws rather than handing out a null binding.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideTLocalInterfaceDataSource(ds));
  }
}
