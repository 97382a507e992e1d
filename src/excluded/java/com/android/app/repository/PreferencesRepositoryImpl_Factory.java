/*
 * Supplies PreferencesRepositoryImpl to Dagger from one PreferencesDataSource provider. The
 * constructor or create stores the provider, and get() resolves it and passes the result through
 * newInstance to the repository constructor. The Singleton value in @ScopeMetadata is only
 * recorded here, since the factory caches nothing.
 */
package com.android.app.repository;

import com.android.app.datasource.PreferencesDataSource;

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
public final class PreferencesRepositoryImpl_Factory implements Factory<PreferencesRepositoryImpl> {
  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  public PreferencesRepositoryImpl_Factory(
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    // Only stores the provider; the data source is not requested until get().
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
  }

  @Override
  public PreferencesRepositoryImpl get() {
    // Builds a new repository on every call, using whatever the provider returns at that moment.
    return newInstance(preferencesDataSourceProvider.get());
  }

  public static PreferencesRepositoryImpl_Factory create(
      Provider<PreferencesDataSource> preferencesDataSourceProvider) {
    return new PreferencesRepositoryImpl_Factory(preferencesDataSourceProvider);
  }

  // Direct construction path that bypasses the provider; it adds no checks.
  public static PreferencesRepositoryImpl newInstance(
      PreferencesDataSource preferencesDataSource) {
    return new PreferencesRepositoryImpl(preferencesDataSource);
  }
}
