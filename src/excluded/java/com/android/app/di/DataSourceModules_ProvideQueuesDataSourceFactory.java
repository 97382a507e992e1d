/*
 * Supplies the QueuesSyncDataSource binding by taking a QueuesSyncDataSourceImpl from dsProvider
 * and passing it to DataSourceModules.provideQueuesDataSource, whose result becomes the bound
 * interface. The metadata marks the binding Singleton, but this factory keeps no instance, so
 * every get() call runs the module method again.
 */
package com.android.app.di;

import com.android.app.datasource.QueuesSyncDataSource;
import com.android.app.datasource.QueuesSyncDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModules_ProvideQueuesDataSourceFactory implements Factory<QueuesSyncDataSource> {
  /**
   * Holds the provider rather than an instance, so the implementation is only resolved when get()
   * is called.
   */
  private final Provider<QueuesSyncDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideQueuesDataSourceFactory(
      Provider<QueuesSyncDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public QueuesSyncDataSource get() {
    return provideQueuesDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideQueuesDataSourceFactory create(
      Provider<QueuesSyncDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideQueuesDataSourceFactory(dsProvider);
  }

  public static QueuesSyncDataSource provideQueuesDataSource(QueuesSyncDataSourceImpl ds) {
    // Throws instead of returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideQueuesDataSource(ds));
  }
}
