/*
 * Supplies PreferencesDataSource: get() asks dsProvider for a PreferencesDataSourceImpl and hands
 * it to DataSourceModules.INSTANCE.providePreferencesDataSource, rejecting a null return.
 */
package com.android.app.di;

import com.android.app.datasource.PreferencesDataSource;
import com.android.app.datasource.PreferencesDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unlike the encrypted preferences binding, this one records no scope, so it holds no shared
 * instance and every get() runs the full chain again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvidePreferencesDataSourceFactory implements Factory<PreferencesDataSource> {
  private final Provider<PreferencesDataSourceImpl> dsProvider;

  public DataSourceModules_ProvidePreferencesDataSourceFactory(
      Provider<PreferencesDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public PreferencesDataSource get() {
    return providePreferencesDataSource(dsProvider.get());
  }

  // Same result as the constructor; the factory's only state is the provider passed in.
  public static DataSourceModules_ProvidePreferencesDataSourceFactory create(
      Provider<PreferencesDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvidePreferencesDataSourceFactory(dsProvider);
  }

  public static PreferencesDataSource providePreferencesDataSource(PreferencesDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.providePreferencesDataSource(ds));
  }
}
