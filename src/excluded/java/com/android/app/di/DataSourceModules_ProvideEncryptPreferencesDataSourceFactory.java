/*
 * Turns an EncryptPreferencesDataSourceImpl into the EncryptPreferencesDataSource binding by
 * passing it through DataSourceModules.INSTANCE.provideEncryptPreferencesDataSource, either
 * through get() on an instance or by calling the static method directly.
 */
package com.android.app.di;

import com.android.app.datasource.EncryptPreferencesDataSource;
import com.android.app.datasource.EncryptPreferencesDataSourceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded here only as metadata; the class holds no cached value, so each
 * get() fetches from dsProvider and calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataSourceModules_ProvideEncryptPreferencesDataSourceFactory implements Factory<EncryptPreferencesDataSource> {
  // Source of the implementation; whether it yields a fresh or a shared object depends on the
  // provider passed to create or to the constructor.
  private final Provider<EncryptPreferencesDataSourceImpl> dsProvider;

  public DataSourceModules_ProvideEncryptPreferencesDataSourceFactory(
      Provider<EncryptPreferencesDataSourceImpl> dsProvider) {
    this.dsProvider = dsProvider;
  }

  @Override
  public EncryptPreferencesDataSource get() {
    return provideEncryptPreferencesDataSource(dsProvider.get());
  }

  public static DataSourceModules_ProvideEncryptPreferencesDataSourceFactory create(
      Provider<EncryptPreferencesDataSourceImpl> dsProvider) {
    return new DataSourceModules_ProvideEncryptPreferencesDataSourceFactory(dsProvider);
  }

  public static EncryptPreferencesDataSource provideEncryptPreferencesDataSource(
      EncryptPreferencesDataSourceImpl ds) {
    return Preconditions.checkNotNullFromProvides(DataSourceModules.INSTANCE.provideEncryptPreferencesDataSource(ds));
  }
}
