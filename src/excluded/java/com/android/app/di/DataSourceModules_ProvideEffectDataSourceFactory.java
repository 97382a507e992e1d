/*
 * Supplies an EffectDataSource on demand: get() obtains an EffectDataSourceImpl from the injected
 * provider and hands it to DataSourceModules.INSTANCE, which returns the object typed as the
 * interface.
 */
package com.android.app.di;

import com.android.app.datasource.EffectDataSource;
import com.android.app.datasource.EffectDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope metadata marks the binding as unscoped, and this class keeps no instance, so
 * every get() call repeats the whole lookup.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideEffectDataSourceFactory implements Factory<EffectDataSource> {
  private final Provider<EffectDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideEffectDataSourceFactory(
      Provider<EffectDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public EffectDataSource get() {
    return provideEffectDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideEffectDataSourceFactory create(
      Provider<EffectDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideEffectDataSourceFactory(dsProvider);
  }

  public static EffectDataSource provideEffectDataSource(EffectDataSourceImpl ds) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideEffectDataSource(ds));
  }
}
